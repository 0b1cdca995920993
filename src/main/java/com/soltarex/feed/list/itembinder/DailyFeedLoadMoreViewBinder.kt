/*
 * Binds the row at the bottom of the daily feed. It fills the load-more view's two labels from
 * string resources and puts the view into its no-more state, with a handler that calls the
 * supplied scroll action. On every bind it also sends an impression event to the shared tracker.
 */
package com.soltarex.feed.list.itembinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed2.DailyFeedScrollAction
import com.drakeet.multitype.ItemViewBinder
import com.soltarex.feed.R
import com.soltarex.feed.databinding.FeedLayoutLoadMoreItemBinding
import com.soltarex.feed.model.DailyFeedLoadMoreItem
import red.data.platform.tracker_lite.TrackLite
import tracker.TrackEvent
import tracker.TrackerFactory

class DailyFeedLoadMoreViewBinder(loadMoreAction: DailyFeedScrollAction) :
    ItemViewBinder<DailyFeedLoadMoreItem, DailyFeedLoadMoreViewBinder.ViewHolder>() {
    /**
     * Kept as a plain no-argument function, so the handler passed to showNoMoreState can call it
     * directly.
     */
    private val loadMoreAction: () -> Unit = loadMoreAction as () -> Unit

    override fun onBindViewHolder(holder: ViewHolder, item: DailyFeedLoadMoreItem) {
        val loadMoreButtonString = holder.itemView.context.resources.getString(R.string.daily_feed_load_more_no_more)
        val noMoreButtonString = holder.itemView.context.resources.getString(R.string.daily_feed_view_previous)
        val itemBinding = holder.binding.loadMoreView.binding
        itemBinding.tvNoMore.text = loadMoreButtonString
        itemBinding.tvViewPrevious.text = noMoreButtonString

        // The action is wrapped in a lambda, so it runs only when the load-more view calls the
        // handler, not during binding.
        holder.binding.loadMoreView.showNoMoreState { loadMoreAction() }
        // Impression of the history button at the bottom of the daily feed
        val tracker = TrackerFactory.getTracker()
        // The event is sent with this empty parameter map.
        val trackEvent = HashMap<String, Any>()
        // The event is built and sent while holding the tracker's monitor, so it is serialized
        // with any other code that locks the same tracker. Because this runs in onBindViewHolder,
        // each rebind of the row, for example after it scrolls off and back, records another
        // impression.
        synchronized(tracker) {
            val event = TrackEvent()
            event.platform = TrackEvent.Platform.NATIVE
            event.pointId = 91378
            event.pageName = "campus_daily_page"
            event.elementName = "feed_bottom_history_button"
            event.action = TrackLite.TrackAction.IMPRESSION
            event.params = trackEvent
            tracker.track(event)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = FeedLayoutLoadMoreItemBinding.inflate(inflater, parent)
        return ViewHolder(binding)
    }

    class ViewHolder(val binding: FeedLayoutLoadMoreItemBinding) :
        RecyclerView.ViewHolder(binding.rootView) {
        companion object {
            const val INITIAL_VALUE = 0
        }
    }
}
