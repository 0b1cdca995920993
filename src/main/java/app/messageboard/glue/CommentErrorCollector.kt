/*
 * Shows each comment error event as a toast while the lifecycle is at least STARTED. It falls back
 * to a default string resource when the event's message is null or blank.
 */
package app.messageboard.glue

import androidx.lifecycle.flowWithLifecycle
import widgets.toast.ToastDispatcher
import com.soltarex.feed.R
import com.soltarex.feed.messageboard.MessageBoardActivity
import kotlinx.coroutines.flow.collectLatest

internal suspend fun MessageBoardActivity.CommentErrorCollector() {
    commentViewModel.errorEventsFlow.flowWithLifecycle(lifecycle).collectLatest {
        val message = it.message.takeIf { msg -> !msg.isNullOrBlank() }
            ?: this@CommentErrorCollector.getString(R.string.leave_comment_err_default_msg)
        ToastDispatcher.showMessage(message)
    }
}
