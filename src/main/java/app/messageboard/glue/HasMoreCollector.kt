/*
 * Collects the comment view model's has-more flow, logging each value through HasMoreEmitter.
 */
package app.messageboard.glue

import com.soltarex.feed.messageboard.MessageBoardActivity

suspend fun MessageBoardActivity.HasMoreCollector() {
    commentViewModel.hasMoreFlow.collect(HasMoreEmitter)
}
