/*
 * Writes each combined detail value into the view model and, when it carries a post, collects a
 * flow whose builder calls ReadFlow for postId.
 */
package app.feed.comment

import app.feed.ReadFlow
import com.soltarex.feed.detail.viewmodel.FeedDetailViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

class ComponentsCollector(
    private val viewModel: FeedDetailViewModel,
    private val postId: String
) : FlowCollector<FeedDetailWithComponents?> {
    override suspend fun emit(value: FeedDetailWithComponents?) {
        // A null from a failed load still reaches shareState, while detailState and relatedFeeds
        // keep their previous values.
        viewModel.shareState.value = value
        if (value != null) {
            viewModel.detailState.value = value.post
            viewModel.relatedFeeds.value = value.componentConfig
        }
        if (value != null && value.post != null) {
            flow<Any?> { ReadFlow(viewModel.repository, postId) }.collect()
        }
    }
}
