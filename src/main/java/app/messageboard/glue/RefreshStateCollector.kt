/*
 * Stops the pull-to-refresh spinner on every UI event from the comment view model, collecting only
 * while the lifecycle is at least STARTED.
 */
package app.messageboard.glue

import androidx.lifecycle.flowWithLifecycle
import com.soltarex.feed.messageboard.MessageBoardActivity
import kotlinx.coroutines.flow.collectLatest

internal suspend fun MessageBoardActivity.RefreshStateCollector() {
    commentViewModel.uiEventsFlow.flowWithLifecycle(lifecycle).collectLatest {
        this@RefreshStateCollector.binding.refreshLayout.isRefreshing = false
    }
}
