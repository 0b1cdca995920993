/*
 * Passes a lookup result from an RxJava stream back to a thread blocked on a CountDownLatch. The
 * received list is stored in the shared reference, and then the latch is released.
 */
package app.probe;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import kotlin.jvm.internal.Ref;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class AddressObserver implements Observer {
    public final CountDownLatch latch;
    public final Ref.ObjectRef<List<InetAddress>> result;

    public AddressObserver(Ref.ObjectRef<List<InetAddress>> resultRef, CountDownLatch countDownLatch) {
        this.result = resultRef;
        this.latch = countDownLatch;
    }

    @Override
    public final void onNext(Object obj) {
        List<InetAddress> list = (List) obj;
        this.result.element = list;
        this.latch.countDown();
    }

    @Override
    public final void onError(Throwable e) {
        e.getMessage();
        // Errors also release the latch and leave the reference unchanged, so a failed lookup
        // still wakes the waiter, which then reads the reference's earlier value.
        this.latch.countDown();
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onComplete() {
    }
}
