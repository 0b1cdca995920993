/*
 * Loads one page of replies for commentId from the view model's repository using the given cursor,
 * page size, sort order and fid, and hands each page to ReplyListCollector.
 */
package app.feed.comment

import com.soltarex.feed.detail.viewmodel.FeedDetailCommentViewModel

import app.feed.getFeedDetailCommentReplyList
import kotlinx.coroutines.flow.catch

class ReplyListFetchJob(
    private val viewModel: FeedDetailCommentViewModel,
    private val noteId: String,
    private val commentId: String,
    private val cursor: String,
    private val pageSize: Int,
    private val sortOrder: String,
    private val fid: Int,
    private val isLoadMore: Boolean
) {
    suspend fun run() {
        try {
            val repo = viewModel.repository
            val flow = repo.getFeedDetailCommentReplyList(noteId, commentId, cursor, pageSize, sortOrder, fid)
                .catch { e -> throw e }
            flow.collect(ReplyListCollector(viewModel, commentId, isLoadMore))
        } catch (e: Exception) {
            // a failed reply load leaves the current state untouched
        }
    }
}
