/*
 * Applies a finished comment delete to the comment view model's in-memory state, where a non-null
 * emission means the delete succeeded. The id is handled as a top-level comment if it is in the
 * loaded list. Otherwise it is handled as a reply, found either inline in a parent's subComments
 * or in the subCommentsByParent cache. Counts are kept in step, covering the top-level list, each
 * parent's subCommentCount and totalComments; all are clamped at zero, and the total is reset to
 * zero once nothing is left.
 */
package app.feed.comment

import com.soltarex.feed.detail.viewmodel.FeedDetailCommentViewModel
import com.soltarex.feed.model.FeedDetailReplyCommentData

import app.log.AppLogger

import feed.detail.manager.Holder

import kotlinx.coroutines.flow.FlowCollector

class DeleteCommentCollector(
    private val viewModel: FeedDetailCommentViewModel,
    private val commentId: String
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The success flag is published first, even for a null result, which leaves everything
        // else unchanged.
        viewModel.replyTarget.value = Holder(value != null)

        if (value != null) {
            val contentsMembers = viewModel.comments
            // Edits go to this copy and reach the view model through updateComments.
            val currentComments = contentsMembers.value.toMutableList()

            var found = false
            var orginalSubCommentCount = 0

            for (comment in currentComments) {
                if (comment.id == commentId) {
                    found = true
                    orginalSubCommentCount = comment.subCommentCount
                    break
                }
            }

            val subCommentsMembers = viewModel.subCommentsByParent
            val totalMembers = viewModel.totalComments

            // The total drops by one whether or not the reply is later found, and a total of 0
            // stays 0.
            if (!found) {
                val currentTotal1 = totalMembers.value - 1
                totalMembers.value = if (currentTotal1 < 0) 0 else currentTotal1

                var parentCommentId: String? = null
                var updatedParentId = false

                for (i in currentComments.indices) {
                    val parentComment = currentComments[i]
                    val replies = parentComment.subComments

                    // Inline search: the first parent whose subComments hold the id loses the
                    // reply and one from its subCommentCount.
                    val replyFound = replies.any { it.id == commentId }

                    if (replyFound) {
                        parentCommentId = parentComment.id
                        updatedParentId = true
                        val updatedReplies = replies.toMutableList()
                        updatedReplies.removeAll { it.id == commentId }

                        val currentSubCommentCount = parentComment.subCommentCount - 1
                        val newSubCommentCount = if (currentSubCommentCount < 0) 0 else currentSubCommentCount

                        val updatedComment = parentComment.copy(
                            subCommentCount = newSubCommentCount,
                            subComments = updatedReplies
                        )
                        currentComments[i] = updatedComment

                        // subCommentsByParent (key is parent comment ID)
                        val parentSubMap = subCommentsMembers[parentComment.id]
                        if (parentSubMap != null) {
                            // CommentIdMatcher with kind 0 tests whether a reply's id equals
                            // commentId, so the same parent's cached replies lose it too.
                            @Suppress("UNCHECKED_CAST")
                            parentSubMap.removeAll(CommentIdMatcher(commentId, 0) as (FeedDetailReplyCommentData) -> Boolean)
                        }
                        break
                    }
                }

                // Fallback when no loaded parent lists the reply inline: the id is removed from
                // every cached reply list, and the last list it came from names the parent.
                if (!updatedParentId) {
                    var deletedParentId: String? = null
                    for ((parentId, replies) in subCommentsMembers) {
                        if (replies.removeAll { it.id == commentId }) {
                            deletedParentId = parentId
                        }
                    }

                    if (deletedParentId != null) {
                        parentCommentId = deletedParentId

                        val parentIdx = currentComments.indexOfFirst { it.id == deletedParentId }

                        // A parent missing from the loaded list gives index -1, and then no count
                        // changes.
                        if (parentIdx != -1) {
                            val parent = currentComments[parentIdx]
                            val newCount = parent.subCommentCount - 1
                            val finalCount = if (newCount < 0) 0 else newCount
                            currentComments[parentIdx] = parent.copy(subCommentCount = finalCount)
                        }
                    }
                }

                // Nothing is pushed to the view model when the reply was not found anywhere.
                if (parentCommentId != null) {
                    viewModel.updateComments(currentComments, true)
                    // For a reply found only in the cache, that parent's remaining replies are
                    // republished as commentsSnapshot.
                    if (!updatedParentId) {
                        val parentReplies = subCommentsMembers[parentCommentId]
                        if (parentReplies != null) {
                            viewModel.commentsSnapshot.value = parentReplies.toList()
                        }
                    }
                }
            } else {
                // The deleted comment takes its replies with it; for example, subCommentCount 4
                // and a total of 10 give 10 - 5 = 5.
                val totalReplies = orginalSubCommentCount + 1
                val currentTotal1 = totalMembers.value - totalReplies
                totalMembers.value = if (currentTotal1 < 0) 0 else currentTotal1
                AppLogger.debug("FeedDetailCommentViewModel", "Deleted level-1 comment with $orginalSubCommentCount sub-comments, total reduced by $totalReplies")

                currentComments.removeAll { it.id == commentId }
                viewModel.updateComments(currentComments, true)
                // Its cached replies and paging state are dropped as well.
                subCommentsMembers.remove(commentId)
                viewModel.replyHasMore.remove(commentId)

                if (currentComments.isEmpty() && totalMembers.value > 0) {
                    totalMembers.value = 0
                    AppLogger.debug("FeedDetailCommentViewModel", "All level-1 comments deleted, setting commentTotal to 0")
                }
            }

            // A final check reads the view model's current list and every cached reply list, and
            // resets a non-zero total once no comments are left.
            if (contentsMembers.value.isEmpty() && subCommentsMembers.values.all { it.isEmpty() } && totalMembers.value > 0) {
                totalMembers.value = 0
                AppLogger.debug("FeedDetailCommentViewModel", "All comments deleted, setting commentTotal to 0")
            }
        }
    }
}
