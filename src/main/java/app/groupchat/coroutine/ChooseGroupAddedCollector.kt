/*
 * Reacts to the dialog's selected-group flow. A non-null group is marked selected in the adapter,
 * the add button is shown, and an impression for that button is sent on every such emission. A
 * null value hides the button again.
 */
package app.groupchat.coroutine

import android.view.View
import com.soltarex.chat.groupchat.view.ChooseGroupDialogFragment
import com.soltarex.entitys.chat.GroupInfo
import kotlinx.coroutines.flow.FlowCollector
import red.data.platform.tracker_lite.TrackLite
import tracker.TrackEvent
import tracker.TrackerFactory

class ChooseGroupAddedCollector(private val vb: ChooseGroupDialogFragment) :
    FlowCollector<GroupInfo?> {
    override suspend fun emit(value: GroupInfo?) {
        if (value != null) {
            vb.adapter.select(value.groupId)
            vb.binding.addButton.visibility = View.VISIBLE
            // Report the impression of the add button
            val tracker = TrackerFactory.getTracker()
            val attributes = HashMap<String, Any>()
            val actionType = TrackLite.ActionType.IMPRESSION
            // The event is built and sent while holding the tracker's lock, so it does not
            // interleave with other code that synchronizes on the same tracker.
            synchronized(tracker) {
                val event = TrackEvent()
                event.platform = TrackEvent.Platform.NATIVE
                event.pointId = 88484
                event.pageInstance = null
                event.elementName = "post_group_chat_choose_add_button"
                event.actionType = actionType
                event.attributes = attributes
                tracker.track(event)
            }
        } else {
            vb.binding.addButton.visibility = View.GONE
        }
    }
}
