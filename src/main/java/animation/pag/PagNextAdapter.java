package animation.pag;

import animation.pagview.PagViewManager;
import app.emitter.EmitterScope;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import io.reactivex.ObservableEmitter;
import kotlin.jvm.functions.Function1;

/**
 * Bridges a loaded PagViewManager into the emitter's onNext.
 */
public final class PagNextAdapter extends Lambda implements Function1 {

    public final ObservableEmitter<PagViewManager> delegate;

    public PagNextAdapter(EmitterScope.PagLoadResult delegate) {
        super(1);
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object obj) {
        // The delegate must be an EmitterScope.PagLoadResult, or the cast below throws.
        PagViewManager pagViewManager = (PagViewManager) obj;
        ((EmitterScope.PagLoadResult) delegate).onNext(pagViewManager);
        return Unit.INSTANCE;
    }
}
