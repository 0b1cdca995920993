/*
 * Asks the message board API whether the target can be commented on and emits the response, which
 * may be null, once. The API is reached through the repository's cache.
 */
package app.repository2

import com.soltarex.feed.model.CheckCanCommentModel
import com.soltarex.feed.api.MessageBoardApi
import kotlinx.coroutines.flow.FlowCollector

class CheckCanCommentCoroutine(
    private val repo: ContentRepository,
    private val targetId: String,
) {
    suspend fun run(collector: FlowCollector<CheckCanCommentModel?>) {
        val firstResponse = repo.requestResponse {
            (repo.cache.value as MessageBoardApi).checkCanComment(targetId)
        }
        collector.emit(firstResponse)
    }
}
