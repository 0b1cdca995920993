package app.feed.comment

import com.soltarex.feed.detail.viewmodel.FeedDetailCommentViewModel

import app.feed.DeleteCommentFlow
import feed.detail.manager.Holder
import kotlinx.coroutines.flow.flow

class DeleteCommentJob(
    private val viewModel: FeedDetailCommentViewModel,
    private val commentId: String,
    private val imVersion: String,
    private val imIndex: Int
) {
    suspend fun run() {
        try {
            val repo = viewModel.repository
            // imVersion is the post's id and imIndex the subject type, as the delete API takes them.
            val flow = flow<Any?> { DeleteCommentFlow(repo, imVersion, commentId, imIndex) }
            flow.collect(DeleteCommentCollector(viewModel, commentId))
        } catch (e: Exception) {
            // Any failure, from the request or the collector, reports false.
            viewModel.replyTarget.value = Holder(false)
        }
    }
}
