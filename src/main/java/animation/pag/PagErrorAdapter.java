/*
 * Bridges a Kotlin one-argument callback to an RxJava emitter. The exception it receives goes to
 * onError, which terminates the stream behind the wrapped emitter.
 */
package animation.pag;

import pagview.PagViewManager;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import io.reactivex.ObservableEmitter;
import kotlin.jvm.functions.Function1;

public final class PagErrorAdapter extends Lambda implements Function1 {

    public final ObservableEmitter<PagViewManager> delegate;

    public PagErrorAdapter(ObservableEmitter<PagViewManager> delegate) {
        super(1);
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-Exception argument fails here with ClassCastException.
        Exception exception = (Exception) obj;
        delegate.onError(exception);
        return Unit.INSTANCE;
    }
}
