/*
 * Reacts to a failed detail flow by setting a network message and clearing the post; nothing is
 * emitted, so the collector gets no value.
 */
package app.feed.comment

import com.soltarex.feed.detail.viewmodel.FeedDetailViewModel
import kotlinx.coroutines.flow.FlowCollector

class FeedDetailErrorHandler(
    private val viewModel: FeedDetailViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<*>, cause: Throwable) {
        viewModel.replyState.value = "网络异常，请检查网络连接"
        viewModel.detailState.value = null
        viewModel.detailError.value = false
    }
}
