/*
 * Binds the feed list's empty-state row. It inflates the empty layout, picks the message and
 * button text from whether the item belongs to the all tab, and wires the button to the
 * constructor's switchListener. onViewRecycled hides the row, and onBindViewHolder shows it again
 * only in a posted runnable, so a reused row stays invisible until the frame after its new text is
 * set.
 */
package com.soltarex.feed.list.itembinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.soltarex.feed.R
import com.soltarex.feed.databinding.FeedLayoutItemEmptyBinding
import com.soltarex.feed.model.FeedEmptyItem
import com.drakeet.multitype.ItemViewBinder

/**
 * 空状态视图绑定器
 */
class FeedEmptyViewBinder(
    val switchListener: (Boolean) -> Unit
) : ItemViewBinder<Any, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = FeedLayoutItemEmptyBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    /**
     * Hiding on recycle works together with the post at the end of onBindViewHolder. Without that
     * post, a reused row would stay invisible.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as ViewHolder).itemView.visibility = View.INVISIBLE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        val vh = holder as ViewHolder
        val model = item as FeedEmptyItem
        // The lambda captures this bind's model, so a click passes the isAllTab of the item now
        // shown, not that of an earlier item bound to the same holder.
        vh.binding.emptyView.setSwitchListener { switchListener(model.isAllTab) }
        // When isAllTab is true the row shows the empty-content message and the switch-campus
        // button text; when it is false it shows the text that points to the all tab.
        val messageText = if (model.isAllTab) vh.itemView.context.resources.getString(R.string.feed_state_empty_content) else vh.itemView.context.resources.getString(R.string.feed_state_empty_to_all_tab)
        val actionButtonText = if (model.isAllTab) vh.itemView.context.resources.getString(R.string.feed_switch_campus) else vh.itemView.context.resources.getString(R.string.feed_switch_all_tab)
        // 配置空状态
        val configBinding = vh.binding.emptyView.binding
        configBinding.messageText.text = messageText
        configBinding.actionButton.text = actionButtonText
        vh.binding.rootView.post { vh.itemView.visibility = View.VISIBLE }
    }

    class ViewHolder(val binding: FeedLayoutItemEmptyBinding) : RecyclerView.ViewHolder(binding.rootView)
}
