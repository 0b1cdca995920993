/*
 * Logs a failed recommend load and clears the binder's loading marker only if this request still
 * owns it.
 */
package app.chat.ui;

import app.log.AppLogger;

import com.soltarex.chat.messagepage.view.RecommendSectionBinder;

import function.Function1;

public final class RecommendErrorCallback implements Function1 {

    public final RecommendSectionBinder binder;
    public final long requestId;

    public RecommendErrorCallback(RecommendSectionBinder binder, long requestId) {
        this.binder = binder;
        this.requestId = requestId;
    }

    @Override
    public Object invoke(Object error) {
        Throwable it1 = (Throwable) error;
        AppLogger.error(app.log.BusinessType.APP_LOG, "IMLog", it1);
        // Request 100 failing while loadingTimeStamp is 200 leaves 200, so a newer load stays
        // marked.
        if (binder.loadingTimeStamp == requestId) {
            binder.loadingTimeStamp = 0;
        }
        return kotlin.Unit.INSTANCE;
    }
}
