/*
 * Runnable bound to a DailyFeedListActivity that makes the activity's loading mask visible through
 * its view binding when run. The type value picks a switch branch, and every value reaches the
 * same call.
 */
package app.feed2;

import com.soltarex.feed.databinding.ActivityFeedDailyListBinding;
import com.soltarex.feed.list.DailyFeedListActivity;

public final class DailyFeedBindingRunnable implements Runnable {
    public final DailyFeedListActivity activity;
    public final int type;

    public DailyFeedBindingRunnable(DailyFeedListActivity dailyFeedListActivity, int i) {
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
                // 0 is View.VISIBLE. The binding is read at run time, so it must be set by the
                // time this runs.
                activityFeedDailyListBinding.loadingMask.setVisibility(0);
                return;
            default:
                ActivityFeedDailyListBinding activityFeedDailyListBinding2 = dailyFeedListActivity.binding;
                if (activityFeedDailyListBinding2 == null) {
                    activityFeedDailyListBinding2 = null;
                }
                activityFeedDailyListBinding2.loadingMask.setVisibility(0);
                return;
        }
    }
}
