/*
 * On a whole-adapter data change, queues the empty or no-more toast check on the list's message
 * queue.
 */
package com.soltarex.feed.detail

class FeedDetailAdapterObserver(private val activity: FeedDetailActivity) : androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        activity.binding.recyclerView.post { activity.showEmptyNoMoreToastIfNeeded() }
    }
}
