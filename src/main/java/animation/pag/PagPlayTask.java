package animation.pag;

import android.view.View;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import app.log.AppLogger;
import kotlin.jvm.functions.Function0;

/**
 * Deferred play step: it logs, then, while no view is attached yet, queues a new task for the same
 * delegate on pendingTasks.
 */
public final class PagPlayTask extends Lambda implements Function0 {

    public final PagViewDelegate pagHolder;

    public PagPlayTask(PagViewDelegate pagViewDelegate) {
        super(0);
        this.pagHolder = pagViewDelegate;
    }

    @Override
    public final Object invoke() {
        AppLogger.debug("PagViewDelegate", "PagViewDelegate playPagAnimation run with lazy task");
        PagViewDelegate pagViewDelegate = this.pagHolder;
        View pagView = pagViewDelegate.pagView;
        if (pagView == null) {
            pagViewDelegate.pendingTasks.add(new PagPlayTask(pagViewDelegate));
        }
        return Unit.INSTANCE;
    }
}
