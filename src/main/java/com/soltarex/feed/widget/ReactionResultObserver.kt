/*
 * Logs the outcome of each Result emitted on lastErrorFlow. Failures are logged as errors with
 * their message and stack trace. Successes are logged at debug level, with wording chosen by
 * component.version.
 */
package com.soltarex.feed.widget

import app.log.AppLogger
import kotlinx.coroutines.flow.FlowCollector

internal class ReactionResultObserver(private val component: FeedDetailComponent) {
    private inner class ReactionCollector : FlowCollector<Result<*>?> {
        override suspend fun emit(result: Result<*>?) {
            result?.let { outcome ->
                if (outcome.isFailure) {
                    val ex = outcome.exceptionOrNull()
                    // Falls back to a fixed failure text when the exception, or its message, is
                    // null.
                    val message = ex?.message ?: "表态失败"
                    AppLogger.error("FeedDetailComponent", "表态失败: $message")
                    outcome.exceptionOrNull()?.printStackTrace()
                } else if (component.version == 2) {
                    AppLogger.debug("FeedDetailComponent", "取消表态成功")
                } else {
                    AppLogger.debug("FeedDetailComponent", "表态成功")
                }
            }
        }
    }

    suspend fun observe() {
        component.stateViewModel.lastErrorFlow.collect(ReactionCollector())
    }
}
