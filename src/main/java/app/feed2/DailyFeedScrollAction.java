/*
 * No-argument Kotlin callbacks for the daily feed list. Type 0 resets the list to the top and logs
 * a click, and any other type turns the filter arrow back. Type 0 zeroes the RecyclerView
 * position, the activity's scrollY, the background image's translation and the header offset
 * together. About 50 ms later it runs a DailyFeedLifecycleRunnable of type 1, which launches
 * ShowFilterDialogCoroutine in the activity's lifecycle scope.
 */
package app.feed2;

import com.soltarex.feed.databinding.ActivityFeedDailyListBinding;
import com.soltarex.feed.list.DailyFeedListActivity;
import com.soltarex.feed.list.itembinder.FeedHeaderViewBinder;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import red.data.platform.tracker_lite.TrackLite;

import tracker.Tracker;
import tracker.TrackerFactory;
import tracker.TrackEvent;

public final class DailyFeedScrollAction implements Function0 {
    public final DailyFeedListActivity activity;
    public final int type;

    public DailyFeedScrollAction(DailyFeedListActivity dailyFeedListActivity, int type) {
        this.type = type;
        this.activity = dailyFeedListActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        DailyFeedListActivity dailyFeedListActivity = this.activity;
        switch (this.type) {
            case 0:
                ActivityFeedDailyListBinding activityFeedDailyListBinding = dailyFeedListActivity.binding;
                ActivityFeedDailyListBinding activityFeedDailyListBinding2 = null;
                if (activityFeedDailyListBinding == null) {
                    activityFeedDailyListBinding = null;
                }
                activityFeedDailyListBinding.recyclerView.scrollToPosition(0);
                dailyFeedListActivity.scrollY = 0;
                ActivityFeedDailyListBinding activityFeedDailyListBinding3 = dailyFeedListActivity.binding;
                if (activityFeedDailyListBinding3 == null) {
                    activityFeedDailyListBinding3 = null;
                }
                activityFeedDailyListBinding3.bgImg.setTranslationY(0.0f);
                dailyFeedListActivity.setHeaderOffset(0);
                ActivityFeedDailyListBinding activityFeedDailyListBinding4 = dailyFeedListActivity.binding;
                if (activityFeedDailyListBinding4 != null) {
                    activityFeedDailyListBinding2 = activityFeedDailyListBinding4;
                }
                // Posted to the RecyclerView, so it runs on the UI thread no sooner than 50 ms
                // after the scroll reset above.
                activityFeedDailyListBinding2.recyclerView.postDelayed(new DailyFeedLifecycleRunnable(dailyFeedListActivity, 1), 50L);
                Tracker tracker = TrackerFactory.getTracker();
                HashMap params = new HashMap<>();
                TrackLite.TrackAction action = TrackLite.TrackAction.CLICK;
                // The event is built and tracked while holding the tracker's lock, so other code
                // synchronizing on the same tracker can't interleave. params is an empty map.
                synchronized (tracker) {
                    TrackEvent.TrackSource source = TrackEvent.TrackSource.NATIVE;
                    TrackEvent event = new TrackEvent();
                    event.source = source;
                    event.pointId = 91377;
                    event.pageName = "campus_daily_page";
                    event.elementName = "feed_bottom_history_button";
                    event.action = action;
                    event.params = params;
                    tracker.track(event);
                }
                return Unit.INSTANCE;
            default:
                // findHeaderHolder can return null, and then the arrow is left as it is. Otherwise
                // the arrow rotates to 0 degrees over 200 ms.
                FeedHeaderViewBinder.ViewHolder headerHolder = dailyFeedListActivity.findHeaderHolder();
                if (headerHolder != null) {
                    headerHolder.getBinding().ivFilterArrow.animate().rotation(0.0f).setDuration(200L).start();
                }
                return Unit.INSTANCE;
        }
    }
}
