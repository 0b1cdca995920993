package app.feed.statement

import com.soltarex.feed.list.itembinder.FeedItemViewBinder
import kotlinx.coroutines.flow.catch

internal class StatementApiCall(
    private val binder: FeedItemViewBinder,
    private val videoId: String,
    private val statement: String,
    private val action: Int,
    private val callback: (Boolean) -> Unit
) {
    suspend fun invokeSuspend() {
        // A non-numeric videoId throws before the flow exists, outside catch, so callback never
        // runs.
        binder.lazyState.value.postStatement(videoId.toLong(), statement, action)
            .catch { e ->
                StatementApiErrorHandler(callback, e).invokeSuspend()
            }
            .collect(
                StatementApiResultCollector(action, callback)
            )
    }
}
