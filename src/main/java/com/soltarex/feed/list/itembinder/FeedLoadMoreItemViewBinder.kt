/*
 * Renders the feed's footer row in one of three mutually exclusive states. The message and action
 * texts are chosen from isAllTab, then the item's flags select error, loading or no-more.
 * isLoadMoreError is tested before hasMore, so a failed load shows the error even if more pages
 * remain. Taps reach the owner only through the two constructor callbacks.
 */
package com.soltarex.feed.list.itembinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.soltarex.feed.R
import com.soltarex.feed.databinding.FeedLayoutLoadMoreItemBinding
import com.soltarex.feed.model.FeedLoadMoreItem
import com.drakeet.multitype.ItemViewBinder

/**
 * onRetryClick fires from the error layout; onLoadMoreChanged is handed to the no-more state and
 * receives the bound item's isAllTab.
 */
class FeedLoadMoreItemViewBinder(
    private val onLoadMoreChanged: (Boolean) -> Unit,
    private val onRetryClick: () -> Unit
) : ItemViewBinder<FeedLoadMoreItem, FeedLoadMoreItemViewBinder.ViewHolder>() {

    class ViewHolder(val binding: FeedLayoutLoadMoreItemBinding) : RecyclerView.ViewHolder(binding.rootView) {
        companion object {
            const val TYPE_LOAD_MORE = 0
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, item: FeedLoadMoreItem) {

        // Both texts are written on every bind, whatever state follows, so a recycled holder never
        // keeps the wording of the other tab.
        val (text, actionText) = if (item.isAllTab) {
            holder.itemView.context.resources.getString(R.string.feed_state_load_more_no_more_to_switch_school) to holder.itemView.context.resources.getString(
                R.string.feed_switch_school
            )
        } else {
            holder.itemView.context.resources.getString(R.string.feed_state_load_more_no_more_to_all) to holder.itemView.context.resources.getString(
                R.string.feed_switch_all_tab
            )
        }
        with(holder.binding.loadMoreView.binding) {
            tvNoMore.text = text
            tvViewPrevious.text = actionText
        }

        when {
            // Checked first, so an item with both isLoadMoreError and hasMore true still shows the
            // error layout.
            item.isLoadMoreError -> {
                // Error state: only the error layout is shown, tapping retry reloads
                with(holder.binding.loadMoreView.binding) {
                    loadMoreView.visibility = View.GONE
                    layoutNoMore.visibility = View.GONE
                    layoutLoadError.visibility = View.VISIBLE
                    // The listener is replaced on every bind, so a recycled holder calls the
                    // current binder's onRetryClick.
                    layoutLoadError.setOnClickListener { onRetryClick() }
                }
            }

            item.hasMore -> {
                with(holder.binding.loadMoreView.binding) {
                    loadMoreView.visibility = View.VISIBLE
                    layoutNoMore.visibility = View.GONE
                    layoutLoadError.visibility = View.GONE
                    // The spinner stays visible but is made unclickable, so tapping it while
                    // loading does nothing.
                    loadMoreView.isClickable = false
                }
            }

            else -> {
                // When there is neither an error nor more data, the no-more state is shown and
                // given a callback that reports the item's tab, e.g. isAllTab true calls
                // onLoadMoreChanged(true).
                holder.binding.loadMoreView.showNoMoreState { onLoadMoreChanged(item.isAllTab) }
            }
        }
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(FeedLayoutLoadMoreItemBinding.inflate(layoutInflater, parent))
    }
}
