/*
 * Collects the comment view model's has-more flow and only logs each value; run suspends while the
 * collection lasts.
 */
package com.soltarex.feed.widget

import kotlinx.coroutines.flow.FlowCollector
import app.log.AppLogger

class HasMoreCommentsLambda(private val component: FeedDetailComponent) {
    suspend fun run() {
        val collector = FlowCollector<Boolean> { hasMore ->
            AppLogger.debug("FeedDetailComponent", "hasMoreComments changed to: $hasMore")
        }
        component.commentViewModel.hasMoreFlow.collect(collector)
    }
}
