/*
 * Binds the feed's error row, forwarding the error view's retry action to the constructor's
 * retryListener. Like the empty row, it makes the row invisible in onViewRecycled and restores it
 * in a posted runnable at the end of onBindViewHolder, after the listener has been set.
 */
package com.soltarex.feed.list.itembinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.soltarex.feed.databinding.FeedLayoutItemErrorBinding
import com.soltarex.feed.model.FeedErrorItem
import com.drakeet.multitype.ItemViewBinder

/**
 * 错误状态视图绑定器
 */
class FeedErrorViewBinder(
    val retryListener: () -> Unit
): ItemViewBinder<FeedErrorItem, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = FeedLayoutItemErrorBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as ViewHolder).itemView.visibility = View.INVISIBLE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: FeedErrorItem) {
        val vh = holder as ViewHolder
        val model = item as FeedErrorItem
        // A new lambda is assigned on every bind, replacing whatever a reused holder had. The
        // lambda only forwards to retryListener and takes nothing from the item.
        vh.binding.errorView.onRetryListener = { retryListener.invoke() }
        vh.binding.rootView.post { vh.itemView.visibility = View.VISIBLE }
    }

    class ViewHolder(@JvmField val binding: FeedLayoutItemErrorBinding) : RecyclerView.ViewHolder(binding.rootView) {
        companion object {
            const val viewType = 0
        }
    }
}
