/*
 * Reacts to loading-state changes of the comment list by logging each one and, when loading ends,
 * setting the comment RecyclerView's load state back to INIT.
 */
package app.messageboard.glue

import app.log.AppLogger
import com.soltarex.base.widgets.LoadMoreRecyclerView
import com.soltarex.feed.messageboard.MessageBoardActivity
import kotlinx.coroutines.flow.FlowCollector

class LoadingStateEmitter(private val activity: MessageBoardActivity)  : FlowCollector<Boolean> {
    override suspend fun emit(isLoading: Boolean) {
        AppLogger.debug("MessageBoardActivity", "isLoadingMore changed to: $isLoading")

        // While loading, only a log line is written and the view's load state is left unchanged.
        if (isLoading) {
            AppLogger.debug("MessageBoardActivity", "Showing loading animation")
        } else {
            activity.binding.rvCardMsgDetailComment.loadState = LoadMoreRecyclerView.LoadState.INIT
            AppLogger.debug("MessageBoardActivity", "Hiding loading animation")
        }
    }
}
