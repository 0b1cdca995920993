/*
 * Collects the comment view model's loading flow into a LoadingStateEmitter bound to this
 * activity.
 */
package app.messageboard.glue

import com.soltarex.feed.messageboard.MessageBoardActivity

suspend fun MessageBoardActivity.LoadingStateCollector() {
    commentViewModel.isLoadingFlow.collect(LoadingStateEmitter(this@LoadingStateCollector))
}
