/*
 * Flow collector for the statement call: each emitted value is logged with the action code and
 * reported to the callback as true.
 */
package app.feed.statement

import kotlinx.coroutines.flow.FlowCollector
import unnamed.LifecycleLogUtils

internal class StatementApiResultCollector(
    private val action: Int,
    private val callback: (Boolean) -> Unit
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        LifecycleLogUtils.logBuilderContent(
            StringBuilder("Statement API success: action="),
            action,
            "FeedItemViewBinder"
        )
        callback(true)
    }
}
