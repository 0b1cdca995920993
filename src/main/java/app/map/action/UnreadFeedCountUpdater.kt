package app.map.action

import androidx.lifecycle.viewModelScope
import app.feed.state.UnreadFeedNotification
import app.mapdata.UnreadFeedNotificationModel
import app.network.call.RequestResult
import app.network.call.createStateFlow
import com.soltarex.map.ui.MapViewModel
import kotlinx.coroutines.flow.StateFlow

suspend fun MapViewModel.unreadFeedCountUpdater() {
    val unread_feed_notification: StateFlow<RequestResult<UnreadFeedNotificationModel?>?> = createStateFlow(viewModelScope) {
        val id = currentSchoolId
        // The timestamp is stored per school, so each school keeps its own last-fetch time.
        val k = "getUnreadFeedTimeStamp_$currentSchoolId"
        mapApi.getUnreadFeedCount(id, settings.getLong(k))
    }

    unread_feed_notification.collect { state ->
        if (state is RequestResult.SuccessResult) {
            val unreadFeedModel = state.data
            val currentTimeMillis = System.currentTimeMillis()
            // Saved on every success, even with nothing unread, so the next request sends this
            // time.
            settings.putLong("getUnreadFeedTimeStamp_$currentSchoolId", currentTimeMillis)

            if (unreadFeedModel != null) {
                val currentState = _state.value
                // Only replace the notification when there is something unread to show
                if (unreadFeedModel.unreadCount > 0 && unreadFeedModel.creators.isNotEmpty()) {
                    // When nothing is unread, the previous notification is left as it was.
                    _state.value = currentState.copy(
                        unreadFeedNotification = UnreadFeedNotification(
                            avatar = unreadFeedModel.creators.first().avatar,
                            unreadCount = unreadFeedModel.unreadCount
                        )
                    )
                }
            }
        }
    }
}
