/*
 * Renders each emitted comment list. It stops the refresh spinner, gives the adapter the list with
 * the current total count, and switches between the list and an empty-state label. When the
 * activity holds extra text, it also schedules a delayed runnable over the comments.
 */
package app.messageboard.glue

import android.view.View
import app.log.AppLogger
import com.soltarex.feed.R
import app.feed2.DailyFeedMultiRunnable
import com.soltarex.feed.messageboard.MessageBoardActivity
import com.soltarex.feed.model.FeedDetailCommentData
import kotlinx.coroutines.flow.FlowCollector

class CommentListEmitter(private val activity: MessageBoardActivity) : FlowCollector<List<FeedDetailCommentData>>{
    override suspend fun emit(value: List<FeedDetailCommentData>) {
        val comments = value
        AppLogger.debug("MessageBoardActivity", "Comment list updated - size: ${comments.size}")
        activity.binding.refreshLayout.isRefreshing = false
        // The total comes from that flow's current value when this list arrives, not from the
        // list's own size.
        val count = activity.commentViewModel.totalCommentsFlow.value
        activity.commentAdapter.updateData(count, comments)

        if (comments.isEmpty()) {
            activity.binding.rvCardMsgDetailComment.visibility = View.GONE
            activity.binding.tvNoComment.visibility = View.VISIBLE
            // The empty-state text is one of two strings, chosen by whether userId differs from
            // the author id.
            activity.binding.tvNoComment.text = if (activity.userId != activity.authorId.value) activity.getString(
                com.soltarex.feed.R.string.plz_leave_message
            ) else activity.getString(com.soltarex.feed.R.string.no_leave_message)
        } else {
            activity.binding.rvCardMsgDetailComment.visibility = View.VISIBLE
            activity.binding.tvNoComment.visibility = View.GONE

        }
        // This runs only when extraText is non-empty and there are comments, and it is posted on
        // the root view 100 ms later.
        if((activity.extraText?.length ?: 0) > 0 && comments.isNotEmpty())activity.binding.root.postDelayed(
            DailyFeedMultiRunnable(4, activity, comments), 100)
    }

}
