package app.chat.repo

import kotlinx.coroutines.flow.FlowCollector

/* Flow body that requests the daily feed config and emits the response. */
class DailyFeedConfigFlow(private val repo: FeedRepository) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val result = repo.requestResponse { repo.api.getDailyFeedConfig() }
        // The response is emitted unchanged, null included.
        collector.emit(result)
    }
}
