/*
 * Collects the state flow of the detail component and applies each non-null state to its UI on the
 * main thread. observe() suspends for as long as the flow keeps emitting.
 */
package com.soltarex.feed.widget

import androidx.appcompat.app.AppCompatActivity
import com.soltarex.feed.model.FeedDetailStateResponse
import kotlinx.coroutines.flow.FlowCollector

internal class FeedStateObserver(private val component: FeedDetailComponent) {
    private inner class StateCollector : FlowCollector<FeedDetailStateResponse?> {
        override suspend fun emit(value: FeedDetailStateResponse?) {
            if (value != null) {
                // If the context is not an AppCompatActivity, the state is silently dropped.
                val activity = component.context as? AppCompatActivity
                activity?.runOnUiThread { component.updateUiState(value) }
            }
        }
    }

    suspend fun observe() {
        component.stateViewModel.stateResponseFlow.collect(StateCollector())
    }
}
