/*
 * Loads a post's detail and its components together: each flow gets a catch that emits a fallback,
 * combine passes their latest values through ComponentsCombiner, and ComponentsCollector applies
 * the result. The scope argument is unused.
 */
package app.feed.comment

import app.feed.getFeedDetail
import app.feed.getFeedDetailComponents
import com.soltarex.feed.detail.viewmodel.FeedDetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine

class ComponentsFetcher(
    private val viewModel: FeedDetailViewModel,
    private val postId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Clears leftover error state from an earlier load before this one starts.
        viewModel.detailError.value = null
        viewModel.replyState.value = null
        try {
            val primaryFlow = viewModel.repository.getFeedDetail(postId)
                .catch { cause -> ComponentsErrorHandler()(this, cause) }

            val componentsFlow = getFeedDetailComponents()
                .catch { cause -> ComponentsEmptyHandler()(this, cause) }

            val combiner = ComponentsCombiner(viewModel)
            combine(primaryFlow, componentsFlow) { result, list -> combiner(result, list) }
                .collect(ComponentsCollector(viewModel, postId))
        } catch (e: Exception) {
            // Handles exceptions the catch operators do not see, such as ones thrown downstream by
            // the combiner or the collector.
            viewModel.replyState.value = "获取动态详情异常"
            viewModel.shareState.value = null
            viewModel.detailState.value = null
            viewModel.detailError.value = false
        }
    }
}
