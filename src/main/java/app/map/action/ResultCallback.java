package app.map.action;

import app.log.AppLogger;

import animation.pag.PagViewDelegate;

import io.reactivex.functions.Consumer;

/**
 * Consumer whose action depends on variant: 0 logs a launch-report success and ignores the value,
 * while any other variant treats the value as a Throwable.
 */
public final class ResultCallback implements Consumer {
    public final int variant;

    public ResultCallback(int variant) {
        this.variant = variant;
    }

    @Override
    public final void accept(Object value) {
        switch (this.variant) {
            case 0:
                AppLogger.info("MapActivity", "Launch report success");
                return;
            default:
                Throwable error = (Throwable) value;
                // Marks PagViewDelegate as not loaded before logging the error message.
                PagViewDelegate.sLoaded = false;
                AppLogger.error("PagViewDelegate", "PagViewDelegate loadPagAsync error:" + error.getMessage());
                return;
        }
    }
}
