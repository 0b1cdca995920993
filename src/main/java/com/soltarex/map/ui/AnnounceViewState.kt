/*
 * Collects every event from the activity's view model flow through a MapEventCollector tied to the
 * same activity.
 */
package com.soltarex.map.ui

class AnnounceViewState(
    private val activity: MapActivity
) {

    suspend fun collectEvents() {
        activity.viewModel.eventFlow.collect(
            MapEventCollector(activity)
        )
    }
}
