/*
 * Fetches the card list at the given cursor from the message board API, reached through the
 * repository's cache. The response, which may be null, is emitted to the collector once.
 */
package app.repository2

import com.soltarex.feed.model.AboutMeList
import com.soltarex.feed.api.MessageBoardApi
import kotlinx.coroutines.flow.FlowCollector

class GetCardListCoroutine(
    private val repo: ContentRepository,
    private val cursor: String,
) {
    suspend fun run(collector: FlowCollector<AboutMeList?>) {
        val firstResponse = repo.requestResponse {
            (repo.cache.value as MessageBoardApi).getCardList(cursor)
        }
        collector.emit(firstResponse)
    }
}
