/*
 * Binds the empty-state row for the POI feed, restoring visibility, wiring the action button and
 * showing the item's description. onViewRecycled hides the row, and the next bind shows it again.
 * Both the description text and the per-holder animation flag are applied through posted tasks, so
 * they take effect after the bind returns.
 */
package com.soltarex.feed.list.itembinder

import android.view.LayoutInflater
import androidx.core.view.isVisible
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.soltarex.feed.R
import com.soltarex.feed.databinding.PoiFeedLayoutItemEmptyBinding
import com.soltarex.feed.model.PoiFeedEmptyItem
import com.drakeet.multitype.ItemViewBinder

internal class PoiFeedEmptyViewBinder(
    private val onEmptyClick: () -> Unit
) : ItemViewBinder<PoiFeedEmptyItem, PoiFeedEmptyViewBinder.ViewHolder>() {

    class ViewHolder(
        @JvmField val binding: PoiFeedLayoutItemEmptyBinding
    ) : RecyclerView.ViewHolder(binding.rootView) {
        /**
         * Set once per holder by a posted task and never cleared, not even on recycle.
         */
        var animationShown = false

        companion object {
            const val TYPE_EMPTY = 0
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, item: PoiFeedEmptyItem) {
        // rootView is the holder's itemView, so this undoes the INVISIBLE set in onViewRecycled.
        holder.binding.rootView.isVisible = true

        val clickListener = View.OnClickListener { onEmptyClick() }
        holder.binding.actionButton.setOnClickListener(clickListener)

        // Only a holder whose flag is still false queues the task; binds after it has run skip
        // this block.
        if (!holder.animationShown) {
            val showAnimationTask = Runnable { holder.animationShown = true }
            holder.binding.actionButton.post(showAnimationTask)
        }
        // Posted, so until the task runs a recycled holder still shows the previous item's desc.
        val eventTask = Runnable { holder.binding.messageText.text = item.desc }
        holder.binding.rootView.post(eventTask)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        holder.itemView.visibility = View.INVISIBLE
    }

    /**
     * Inflated with attachToRoot false, so RecyclerView itself adds the row to the parent.
     */
    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            PoiFeedLayoutItemEmptyBinding.bind(
                layoutInflater.inflate(
                    R.layout.poi_feed_layout_item_empty,
                    parent,
                    false
                )
            )
        )
    }
}
