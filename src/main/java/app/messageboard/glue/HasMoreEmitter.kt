/*
 * Logs every change of the has-more-comments flag and updates no UI state.
 */
package app.messageboard.glue

import app.log.AppLogger
import kotlinx.coroutines.flow.FlowCollector

object HasMoreEmitter : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        AppLogger.debug("MessageBoardActivity", "hasMoreComments changed to: $value")
    }
}
