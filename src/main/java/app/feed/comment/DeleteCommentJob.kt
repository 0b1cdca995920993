package app.feed.comment

import com.soltarex.feed.detail.viewmodel.FeedDetailCommentViewModel

import feed.detail.manager.Holder

class DeleteCommentJob(
    private val viewModel: FeedDetailCommentViewModel,
    private val commentId: String,
    private val imVersion: String,
    private val imIndex: Int
) {
    suspend fun run() {
        try {
            val repo = viewModel.repository
            val flow = repo.deleteComment(commentId, imVersion, imIndex)
            flow.collect(DeleteCommentCollector(viewModel, commentId))
        } catch (e: Exception) {
            // Any failure, from the request or the collector, reports false.
            viewModel.replyTarget.value = Holder(false)
        }
    }
}
