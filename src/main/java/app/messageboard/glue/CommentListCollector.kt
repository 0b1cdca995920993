/*
 * Suspends while collecting the comment view model's comments flow, passing each emitted list to
 * CommentListEmitter.
 */
package app.messageboard.glue

import com.soltarex.feed.messageboard.MessageBoardActivity

suspend fun MessageBoardActivity.CommentListCollector() {
    commentViewModel.commentsFlow.collect(CommentListEmitter(this@CommentListCollector))
}
