package app.feed2;

import androidx.lifecycle.LifecycleOwnerKt;

import com.soltarex.feed.databinding.ActivityFeedDailyListBinding;
import com.soltarex.feed.list.DailyFeedListActivity;

/**
 * type 0 shows the loading mask. Any other type launches ShowFilterDialogCoroutine in the
 * activity's lifecycle scope, which is cancelled when the activity is destroyed.
 */
public final class DailyFeedLifecycleRunnable implements Runnable {
    public final DailyFeedListActivity activity;
    public final int type;

    public DailyFeedLifecycleRunnable(DailyFeedListActivity dailyFeedListActivity, int i) {
        this.type = i;
        this.activity = dailyFeedListActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        DailyFeedListActivity dailyFeedListActivity = this.activity;
        switch (i) {
            case 0:
                ActivityFeedDailyListBinding activityFeedDailyListBinding = dailyFeedListActivity.binding;
                if (activityFeedDailyListBinding == null) {
                    activityFeedDailyListBinding = null;
                }
                activityFeedDailyListBinding.loadingMask.setVisibility(0);
                return;
            default:
                dailyFeedListActivity.getClass();
                kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(dailyFeedListActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ShowFilterDialogCoroutine(dailyFeedListActivity, null));
                return;
        }
    }
}
