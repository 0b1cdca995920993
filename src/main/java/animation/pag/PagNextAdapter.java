/*
 * Bridges a Kotlin one-argument callback to an RxJava emitter by passing each view manager it
 * receives to onNext. PagErrorAdapter sends failures to the onError of the emitter it is given.
 */
package animation.pag;

import pagview.PagViewManager;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import io.reactivex.ObservableEmitter;
import kotlin.jvm.functions.Function1;

public final class PagNextAdapter extends Lambda implements Function1 {

    public final ObservableEmitter<PagViewManager> delegate;

    public PagNextAdapter(ObservableEmitter<PagViewManager> delegate) {
        super(1);
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object obj) {
        PagViewManager pagViewManager = (PagViewManager) obj;
        delegate.onNext(pagViewManager);
        return Unit.INSTANCE;
    }
}
