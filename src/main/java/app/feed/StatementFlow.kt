/*
 * Loads a feed's statement through requestResponse and emits it cast to FeedDetailStateResponse.
 * Any other result type throws ClassCastException before anything is emitted.
 */
package app.feed

import com.soltarex.feed.model.FeedDetailStateResponse
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<FeedDetailStateResponse>.StatementFlow(repo: FeedDetailRepository, feedId: String): Unit {
    val statement = repo.requestResponse { repo.StatementFetch(feedId) } as FeedDetailStateResponse
    this.emit(statement)
}
