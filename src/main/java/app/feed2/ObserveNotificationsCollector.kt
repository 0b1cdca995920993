package app.feed2

import android.view.View
import com.soltarex.feed.list.FeedActivity
import red.data.platform.tracker_lite.TrackLite
import tracker.TrackEvent
import tracker.TrackerFactory
import uiutil.ViewUtils

class ObserveNotificationsCollector(
    private val activity: FeedActivity,
) {
    suspend fun observe() {
        activity.feedViewModel().notifications.collect { model ->
            if (model == null) return@collect

            val binding = activity.binding
            // A count of zero or below hides the badge.
            if (model.unreadCount <= 0) {
                binding.badgeView.visibility = View.GONE
                ViewUtils.showView(binding.noticeContainer)
            } else {
                binding.badgeView.visibility = View.VISIBLE
                ViewUtils.hideView(binding.noticeContainer)

                // Counts above 99 are capped, so 150 shows "99+" and 42 shows "42".
                val countStr = if (model.unreadCount > 99) "99+" else model.unreadCount
                binding.noticeText.setText("$countStr 条新互动")

                if (model.latestNotice.fromUser.images.isNotEmpty()) {
                    binding.noticeAvatar.visibility = View.VISIBLE
                    binding.noticeAvatar.setImageURI(model.latestNotice.fromUser.images)
                } else {
                    binding.noticeAvatar.visibility = View.GONE
                }

                // An impression is tracked on every emission with unread items, so repeated
                // emissions log repeated impressions.
                val tracker = TrackerFactory.getTracker()
                val attributes = HashMap<String, Any>()
                val action = TrackLite.TrackAction.IMPRESSION
                // The tracker is locked while the event is built and sent.
                synchronized(tracker) {
                    val event = TrackEvent()
                    event.source = TrackEvent.TrackSource.NATIVE
                    event.pointId = 85365
                    event.pageName = "campus_feed"
                    event.eventName = "feed_click"
                    event.action = action
                    event.attributes = attributes
                    tracker.track(event)
                }
            }
        }
    }
}
