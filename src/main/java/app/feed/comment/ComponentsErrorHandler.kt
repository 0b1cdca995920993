/*
 * Emits an upstream exception as one failure Result, so downstream code receives it as data
 * instead of a throw.
 */
package app.feed.comment

import com.soltarex.feed.model.FeedDetailResponse
import kotlinx.coroutines.flow.FlowCollector

class ComponentsErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<Result<FeedDetailResponse?>>, cause: Throwable) {
        collector.emit(Result.failure<FeedDetailResponse?>(cause))
    }
}
