/*
 * Copies each canComment value from the board view model into the activity's checkCanCommentModel
 * field.
 */
package app.messageboard.glue

import com.soltarex.feed.messageboard.MessageBoardActivity

internal suspend fun MessageBoardActivity.CanCommentCollector() {
    getMessageBoardViewModel().canComment.collect {
        this@CanCommentCollector.checkCanCommentModel = it
    }
}
