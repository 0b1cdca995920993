/*
 * Loads only a post's detail: upstream errors go to FeedDetailErrorHandler, emitted Results go to
 * FeedDetailCollector, and errors thrown past the catch operator land in the catch block below.
 */
package app.feed.comment

import app.feed.getFeedDetail
import com.soltarex.feed.detail.viewmodel.FeedDetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch

class FeedDetailFetcher(
    private val viewModel: FeedDetailViewModel,
    private val fetchId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // detailError stays null until a result sets it to true or false.
        viewModel.detailError.value = null
        viewModel.replyState.value = null
        try {
            viewModel.repository.getFeedDetail(fetchId)
                .catch { cause -> FeedDetailErrorHandler(viewModel)(this, cause) }
                .collect(FeedDetailCollector(viewModel, fetchId))
        } catch (e: Exception) {
            viewModel.replyState.value = "获取动态详情异常"
            viewModel.detailState.value = null
            viewModel.detailError.value = false
        }
    }
}
