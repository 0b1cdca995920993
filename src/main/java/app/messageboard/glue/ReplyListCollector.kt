/*
 * Reacts to each non-empty comment snapshot by finding its root comment in the adapter and
 * refreshing that row, or by reloading the comment list if the root is not listed.
 */
package app.messageboard.glue

import com.soltarex.feed.messageboard.MessageBoardActivity

internal suspend fun MessageBoardActivity.ReplyListCollector() {
    commentViewModel.commentsSnapshotFlow.collect {
        if (it.isNotEmpty()) {
            // Only the first item's rootCommentId is used to pick the row.
            val rootCommentId = it.first().rootCommentId
            val index = indexOfComment(rootCommentId)
            // Found rows are redrawn with the "open_comment_update" payload for a partial bind. A
            // result of -1 triggers a full loadComments call with an empty second argument.
            if (index != -1) {
                commentAdapter.notifyItemChanged(index, "open_comment_update")
            } else {
                commentViewModel.loadComments(
                    subtitleText,
                    "",
                    extraText,
                    defaultHeight,
                    pageSize,
                    false
                )
            }
        }
    }
}
