/*
 * Consumes each one-shot deletion result from replyTargetFlow, logs success or failure, and resets
 * replyTarget to null in both cases.
 */
package app.messageboard.glue

import app.log.AppLogger
import com.soltarex.feed.messageboard.MessageBoardActivity

internal suspend fun MessageBoardActivity.DeleteCommentCollector() {
    commentViewModel.replyTargetFlow.collect { holder ->
        if (holder != null) {
            // The holder hands out its content only once
            val t = if (holder.loaded) {
                null
            } else {
                holder.loaded = true
                holder.value
            }
            if (t != null) {
                // t is the Boolean outcome. Both branches clear replyTarget and differ only in the
                // log message.
                if (t) {
                    AppLogger.debug("MessageBoardActivity", "删除留言成功")
                    commentViewModel.replyTarget.value = null
                } else {
                    AppLogger.debug("MessageBoardActivity", "删除留言失败")
                    commentViewModel.replyTarget.value = null
                }
            }
        }
    }
}
