/*
 * Posts the statement through requestResponse and emits the untyped result once to the collector.
 */
package app.feed

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any?>.PostStatementFlow(
    repo: FeedDetailRepository,
    id: Long,
    age: String,
    status: Int
) {
    val result = repo.requestResponse {
        repo.PostStatementFetch(id, age, status)
    }
    this.emit(result)
}
