/*
 * Applies one detail Result to the view model: a success stores the post, clears the error flag
 * and collects a flow whose builder calls ReadFlow for fetchId; a failure is split into a deleted
 * post versus any other error.
 */
package app.feed.comment

import app.feed.ReadFlow
import com.soltarex.feed.detail.viewmodel.FeedDetailViewModel
import com.soltarex.feed.model.FeedDetailResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

class FeedDetailCollector(
    private val viewModel: FeedDetailViewModel,
    private val fetchId: String
) : FlowCollector<Result<FeedDetailResponse?>> {
    override suspend fun emit(value: Result<FeedDetailResponse?>) {
        if (!value.isFailure) {
            val value2 = value.getOrNull()
            // A success with a null body still sets detailState to null.
            viewModel.detailState.value = value2?.post
            viewModel.detailError.value = false
            flow<Any?> { ReadFlow(viewModel.repository, fetchId) }.collect()
        } else {
            val exceptionOrNull = value.exceptionOrNull()
            // 帖子已被删除
            if (exceptionOrNull?.message == "POST_DELETED") {
                // A deleted post only sets detailError true; detailState keeps its earlier value.
                viewModel.detailError.value = true
            } else {
                viewModel.replyState.value = "数据加载失败"
                viewModel.detailState.value = null
                viewModel.detailError.value = false
            }
        }
    }
}
