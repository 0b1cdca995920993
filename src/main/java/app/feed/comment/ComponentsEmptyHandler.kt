/*
 * Replaces a failed component flow with one empty list so combining can still go on.
 */
package app.feed.comment

import app.campus.Component
import kotlinx.coroutines.flow.FlowCollector

class ComponentsEmptyHandler {
    suspend operator fun invoke(collector: FlowCollector<List<Component>>, cause: Throwable) {
        collector.emit(emptyList())
    }
}
