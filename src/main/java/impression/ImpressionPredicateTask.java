/*
 * Runs a position-and-view predicate, stores its answer in a shared BooleanRef and releases a
 * latch so the posting thread can read it; callVisibilityFilter posts it to the UI thread.
 */
package impression;

import kotlin.jvm.internal.Ref;
import android.view.View;

import java.util.concurrent.CountDownLatch;

import kotlin.jvm.functions.Function2;


public final class ImpressionPredicateTask implements Runnable {
    public final Ref.BooleanRef result;
    public final Function2 predicate;
    public final int position;
    public final View view;
    public final CountDownLatch latch;

    public ImpressionPredicateTask(Ref.BooleanRef result, Function2 predicate, int position, View view, CountDownLatch latch) {
        this.result = result;
        this.predicate = predicate;
        this.position = position;
        this.view = view;
        this.latch = latch;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The predicate must return a Boolean. If it throws, countDown is skipped and the waiter
        // gives up after its timeout with the ref's default false.
        this.result.element = ((Boolean) this.predicate.invoke(Integer.valueOf(this.position), this.view)).booleanValue();
        this.latch.countDown();
    }
}
