/*
 * Merges the detail result with the component list into one value, or records the failure on the
 * view model and returns null.
 */
package app.feed.comment

import app.campus.Component
import com.soltarex.feed.detail.viewmodel.FeedDetailViewModel
import com.soltarex.feed.model.FeedDetailResponse

class ComponentsCombiner(
    private val viewModel: FeedDetailViewModel
) {
    suspend operator fun invoke(result: Result<FeedDetailResponse?>, list: List<Any?>): FeedDetailWithComponents? {
        if (!result.isFailure) {
            val value = result.getOrNull()
            return FeedDetailWithComponents(value?.post, list as? List<Component>)
        } else {
            val exceptionOrNull = result.exceptionOrNull()
            // 帖子已被删除
            if (exceptionOrNull?.message == "POST_DELETED") {
                // detailError true marks a deleted post; any other failure leaves detailError
                // unchanged and sets a message in replyState instead.
                viewModel.detailError.value = true
            } else {
                viewModel.replyState.value = "数据加载失败"
            }
            return null
        }
    }
}
