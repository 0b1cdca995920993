package app.feed2

import com.soltarex.entitys.RecommendSchoolListModel
import com.soltarex.feed.list.FeedActivity
import com.soltarex.feed.widget.CampusSelectorDialog
import deeplink.router.DeepLinkNavigator
import kotlinx.coroutines.CoroutineScope
import red.data.platform.tracker_lite.TrackLite
import tracker.TrackEvent
import tracker.TrackerFactory
import java.util.ServiceLoader

/**
 * The campus picker's load (the selector click, LambdaDispatcher2 case 13, and a FeedEvent,
 * FeedResultHandler case 1): the schools recommended beside the given one; the answer opens the
 * picker (CaseDispatcher case 10). Errors are ignored, so no picker opens.
 */
class SchoolInfoTagsLoader(
    private val activity: FeedActivity,
    private val schoolKeyword: String,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        activity.schoolInfoViewModel.value.loadSchoolInfo(
            schoolKeyword,
            null,
            { model -> showPicker(model) },
            null,
        )
    }

    /** CaseDispatcher case 10: a null model opens no dialog and records no impression. */
    private fun showPicker(model: RecommendSchoolListModel?) {
        if (model == null) return
        val campusState = activity.feedViewModel.campusState.value
        // The dialog receives its own copy of the school list.
        val dialog = CampusSelectorDialog(
            activity, ArrayList(model.schoolList), campusState.schoolName, campusState.schoolId,
            // ChatSwitchFunction case 4 (its campusViewModel.switchCampus names a view model that
            // FeedActivity does not have; the dialog never calls this callback).
            { _, _ -> track(94579, "feed_switch_campus_popup_option", TrackLite.TrackAction.CLICK) },
            // androidx.activity.b_2 case 12: the school search page, at the feed's position.
            {
                val link = "campusx://rn/c-search-school/main" +
                    "?longitude=" + activity.intent.getDoubleExtra("longitude", -1000.0) +
                    "&latitude=" + activity.intent.getDoubleExtra("latitude", -1000.0) + "&scene=feed"
                ServiceLoader.load(DeepLinkNavigator::class.java).firstOrNull()?.openLink(link, activity)
                track(94580, "feed_switch_campus_search_option", TrackLite.TrackAction.CLICK)
            },
        )
        dialog.show()
        track(94578, "feed_switch_campus_board", TrackLite.TrackAction.IMPRESSION)
    }

    private fun track(pointId: Int, elementName: String, action: TrackLite.TrackAction) {
        val tracker = TrackerFactory.getTracker()
        // Each event is built and tracked while holding the tracker's monitor.
        synchronized(tracker) {
            val event = TrackEvent()
            event.source = TrackEvent.TrackSource.NATIVE
            event.pointId = pointId
            event.elementName = elementName
            event.action = action
            event.params = HashMap<String, Any>()
            tracker.track(event)
        }
    }
}
