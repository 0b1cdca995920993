/*
 * Posts a video statement via PostStatementFlow inside a flow. Errors reach
 * StatementApiErrorHandler and collected values reach StatementApiResultCollector, both reporting
 * to one callback.
 */
package app.feed.statement

import app.feed.PostStatementFlow
import com.soltarex.feed.list.itembinder.FeedItemViewBinder
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

internal class StatementApiCall(
    private val binder: FeedItemViewBinder,
    private val videoId: String,
    private val statement: String,
    private val action: Int,
    private val callback: (Boolean) -> Unit
) {
    suspend fun invokeSuspend() {
        // Parsed outside the flow, so a non-numeric id throws here and is not handled by catch.
        val id = videoId.toLong()
        flow<Any?> { PostStatementFlow(binder.lazyState.value, id, statement, action) }
            .catch { e ->
                StatementApiErrorHandler(callback, e).invokeSuspend()
            }
            .collect(
                StatementApiResultCollector(action, callback)
            )
    }
}
