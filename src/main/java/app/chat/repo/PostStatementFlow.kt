package app.chat.repo

import com.soltarex.feed.api.FeedDetailApi
import kotlinx.coroutines.flow.FlowCollector

/* Flow body that posts a statement on a feed detail and emits the response. */
class PostStatementFlow(
    private val repo: GroupRepository,
    private val feedId: Long,
    private val statement: String,
    private val statementType: Int,
) {
    /**
     * Unlike FeedRepository, the response is emitted without an empty-model fallback. A null
     * result reaches the collector as null.
     */
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        // The cast throws if lazyApi.value is not a FeedDetailApi.
        val result = repo.requestResponse {
            (repo.lazyApi.value as FeedDetailApi).postFeedDetailStatement(feedId, statement, statementType)
        }
        collector.emit(result)
    }
}
