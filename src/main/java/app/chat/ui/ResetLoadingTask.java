/*
 * Clears the binder's loadingTimeStamp when this request finishes, by the same guarded rule as
 * RecommendErrorCallback.
 */
package app.chat.ui;

import com.soltarex.chat.messagepage.view.RecommendSectionBinder;

import io.reactivex.functions.Action;

public final class ResetLoadingTask implements Action {

    public final RecommendSectionBinder binder;
    public final long requestId;

    public ResetLoadingTask(RecommendSectionBinder binder, long requestId) {
        this.binder = binder;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        // A mismatch means a newer load owns the marker, so it stays.
        if (binder.loadingTimeStamp == requestId) {
            binder.loadingTimeStamp = 0;
        }
    }
}
