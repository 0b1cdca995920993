/*
 * Runs the comment deletion through requestResponse and emits its untyped result once to the
 * collector.
 */
package app.feed

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any?>.DeleteCommentFlow(repo: FeedDetailRepository, feedId: String, commentId: String, danger: Int) {
    val comment = repo.requestResponse { repo.DeleteCommentFetch(feedId, commentId, danger) }
    this.emit(comment)
}
