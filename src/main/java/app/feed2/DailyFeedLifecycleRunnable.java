package app.feed2;

import androidx.lifecycle.LifecycleOwnerKt;

import com.soltarex.feed.databinding.ActivityFeedDailyListBinding;
import com.soltarex.feed.list.DailyFeedListActivity;

/**
 * Any type but 0 launches ShowFilterDialogCoroutine in the activity's lifecycle scope, which is
 * cancelled when the activity is destroyed. Type 0 (show the loading mask) is left out: nothing
 * makes it, and the daily list's layout has no loading mask.
 */
public final class DailyFeedLifecycleRunnable implements Runnable {
    public final DailyFeedListActivity activity;
    public final int type;

    public DailyFeedLifecycleRunnable(DailyFeedListActivity dailyFeedListActivity, int type) {
        this.type = type;
        this.activity = dailyFeedListActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DailyFeedListActivity dailyFeedListActivity = this.activity;
        switch (this.type) {
            default:
                dailyFeedListActivity.getClass();
                kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(dailyFeedListActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ShowFilterDialogCoroutine(dailyFeedListActivity, null));
                return;
        }
    }
}
