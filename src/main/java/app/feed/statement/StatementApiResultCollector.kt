package app.feed.statement

import app.log.AppLogger
import kotlinx.coroutines.flow.FlowCollector

internal class StatementApiResultCollector(
    private val action: Int,
    private val callback: (Boolean) -> Unit
) : FlowCollector<Any?> {
    /**
     * The emitted value is ignored; each emission logs and calls callback(true) again.
     */
    override suspend fun emit(value: Any?) {
        AppLogger.debug("FeedItemViewBinder", StringBuilder("Statement API success: action=").append(action).toString())
        callback(true)
    }
}
