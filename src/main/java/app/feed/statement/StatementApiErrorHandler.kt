/*
 * Logs a failed statement call and reports false to the callback.
 */
package app.feed.statement

import app.log.AppLogger

internal class StatementApiErrorHandler(
    private val callback: (Boolean) -> Unit,
    private val error: Throwable
) {
    fun invokeSuspend() {
        AppLogger.error("FeedItemViewBinder", "Statement API failed", error)
        callback(false)
    }
}
