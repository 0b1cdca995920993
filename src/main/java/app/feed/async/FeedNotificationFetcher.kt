/*
 * Loads the feed notification once, and on success logs its unread count and publishes it to the
 * view model.
 */
package app.feed.async

import com.soltarex.feed.list.viewmodel.FeedPageViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import unnamed.LifecycleLogUtils
import unnamed.WindowInsetsHelper

class FeedNotificationFetcher(private val viewModel: FeedPageViewModel) {

    suspend fun fetch() {
        flow {
            val response = viewModel.repository.getFeedNotification(1)
            emit(response)
        }.catch {
            LifecycleLogUtils.logDebugMessage("FeedPageViewModel getFeedNotification error: ", it.message, "FeedPageViewModel")
        }.collect {
            WindowInsetsHelper.logIntMessage("FeedPageViewModel getFeedNotification success: ", it.unreadCount, "FeedPageViewModel")
            viewModel.feedNotification.value = it
        }
    }
}
