/*
 * Runs one of two actions on a feed activity, chosen by the mode fixed at construction. Mode 0
 * reloads feed data through the activity's page view model. Any other mode hides the tip view in
 * the activity's binding. Each call returns Unit, so the object works as a no-argument callback.
 */
package app.feed2;

import com.soltarex.feed.databinding.ActivityFeedBinding;
import com.soltarex.feed.list.FeedActivity;
import com.soltarex.feed.list.viewmodel.FeedPageViewModel;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import uiutil.ViewUtils;

public final class FeedActionRunner implements Function0 {
    public final int mode;
    public final FeedActivity activity;

    public FeedActionRunner(FeedActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        FeedActivity feedActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = FeedActivity.initMarker;
                FeedPageViewModel viewModel = feedActivity.getViewModel();
                String str = feedActivity.getViewModel().currentSchoolId;
                // Reloads with the view model's own page index and default cursor, plus the
                // currently selected school id.
                viewModel.loadFeedData(viewModel.pageIndex, str, viewModel.defaultCursor);
                return Unit.INSTANCE;
            default:
                ActivityFeedBinding activityFeedBinding = feedActivity.binding;
                if (activityFeedBinding == null) {
                    activityFeedBinding = null;
                }
                ViewUtils.hideView(activityFeedBinding.tipView, false, 0L, 7);
                return Unit.INSTANCE;
        }
    }
}
