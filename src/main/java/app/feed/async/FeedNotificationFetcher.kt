package app.feed.async

import app.log.AppLogger
import com.soltarex.feed.list.viewmodel.FeedPageViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class FeedNotificationFetcher(private val viewModel: FeedPageViewModel) {

    suspend fun fetch() {
        // Repository errors are caught and only logged, so collect never runs and schoolIdState
        // keeps its previous value.
        flow {
            val response = viewModel.repository.getFeedNotification(1)
            emit(response)
        }.catch {
            AppLogger.error("FeedPageViewModel", "FeedPageViewModel getFeedNotification error: " + it.message)
        }.collect {
            AppLogger.debug("FeedPageViewModel", "FeedPageViewModel getFeedNotification success: " + it.unreadCount)
            viewModel.feedNotification.value = it
        }
    }
}
