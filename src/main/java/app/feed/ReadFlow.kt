/*
 * Emits the read response, or a Result.failure wrapping any caught Exception, so the collector
 * receives one value either way.
 */
package app.feed

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any?>.ReadFlow(repo: FeedDetailRepository, postId: String) {
    try {
        val data = repo.requestResponse { repo.ReadFetch(postId) }
        this.emit(data)
    } catch (e: Exception) {
        val bean = Result.failure<Any?>(e)
        this.emit(bean)
    }
}
