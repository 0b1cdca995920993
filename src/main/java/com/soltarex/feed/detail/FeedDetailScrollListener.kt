/*
 * Reacts to list scroll state changes: when scrolling stops it reports the current feed as read
 * and queues the empty or no-more toast check; when the user starts dragging it pauses all audio
 * and notifies each visible feed holder.
 */
package com.soltarex.feed.detail

class FeedDetailScrollListener(private val activity: FeedDetailActivity) : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(rv: androidx.recyclerview.widget.RecyclerView, state: Int) {
        when (state) {
            androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE -> {
                activity.reportCurrentFeedRead()
                activity.binding.recyclerView.post { activity.showEmptyNoMoreToastIfNeeded() }
            }
            androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_DRAGGING -> {
                activity.pauseAllAudio()
                activity.forEachVisibleFeedHolder { it.onListDragged() }
            }
        }
    }
}
