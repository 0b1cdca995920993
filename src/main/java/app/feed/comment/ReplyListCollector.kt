/*
 * Merges one page of replies for a top-level comment into the view model's subCommentsByParent
 * cache. It stores the page's cursor and hasMore flag under the same id and publishes the merged
 * list as commentsSnapshot.
 */
package app.feed.comment

import com.soltarex.feed.detail.viewmodel.FeedDetailCommentViewModel
import com.soltarex.feed.model.FeedDetailCommentReplyModel
import com.soltarex.feed.model.FeedDetailReplyCommentData

import kotlinx.coroutines.flow.FlowCollector

class ReplyListCollector(
    private val viewModel: FeedDetailCommentViewModel,
    private val commentId: String,
    private val isLoadMore: Boolean
) : FlowCollector<FeedDetailCommentReplyModel?> {
    override suspend fun emit(value: FeedDetailCommentReplyModel?) {
        // A null page leaves all state as it is.
        val data = value ?: return
        val subCommentsMap = viewModel.subCommentsByParent
        var existingLevel1Comments = subCommentsMap[commentId]
        // The first page for a parent creates and registers its list.
        if (existingLevel1Comments == null) {
            val newList = mutableListOf<FeedDetailReplyCommentData>()
            subCommentsMap[commentId] = newList
            existingLevel1Comments = newList
        }
        val replyHasMoreMap = viewModel.replyHasMore
        if (isLoadMore) {
            // Replies already held are skipped by id; for example, holding a and b with a page of
            // b and c appends only c.
            val existingIds = existingLevel1Comments.map { it.id }.toSet()
            val newReplies = data.comments.filter { it.id !in existingIds }
            existingLevel1Comments.addAll(newReplies)
            replyHasMoreMap[commentId] = Pair(data.cursor, data.hasMore)
        } else {
            // Without load more, the held replies are still kept and only new ids are appended.
            val snapshot = existingLevel1Comments.toList()
            existingLevel1Comments.clear()
            existingLevel1Comments.addAll(snapshot)
            val existingIds = snapshot.map { it.id }.toSet()
            val newReplies = data.comments.filter { it.id !in existingIds }
            existingLevel1Comments.addAll(newReplies)
            replyHasMoreMap[commentId] = Pair(data.cursor, data.hasMore)
        }
        // A copy is published, so later changes to the cache list do not alter it.
        viewModel.commentsSnapshot.value = existingLevel1Comments.toList()
    }
}
