/*
 * Forwards each campus state from the feed view model to the activity, in the order emitted.
 */
package app.feed2

import com.soltarex.feed.list.FeedActivity

class ObserveCampusStateCollector(
    private val activity: FeedActivity,
) {
    suspend fun observe() {
        activity.feedViewModel.campusState.collect { state ->
            activity.applyCampusState(state)
        }
    }
}
