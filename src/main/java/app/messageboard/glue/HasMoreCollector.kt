package app.messageboard.glue

import com.soltarex.feed.messageboard.MessageBoardActivity

/**
 * Suspends as long as hasMoreComments runs, and values are only logged.
 */
suspend fun MessageBoardActivity.collectHasMore() {
    commentViewModel.hasMoreFlow.collect(HasMoreEmitter)
}
