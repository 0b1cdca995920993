/*
 * Shows a loading row in the announcement list. onCreateViewHolder checks that the layout holds
 * the iv_loading animation view, then wraps the root in its binding; the row is made visible one
 * step after binding and hidden again when it is recycled.
 */
package com.soltarex.chat.announce.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.announce.AnnounceLoadingItem
import com.drakeet.multitype.ItemViewBinder
import com.airbnb.lottie.LottieAnimationView
import com.soltarex.chat.R
import com.soltarex.chat.databinding.AnnounceLayoutItemLoadingBinding

/**
 * 列表中的加载状态
 */
class AnnounceLoadingViewBinder : ItemViewBinder<AnnounceLoadingItem, RecyclerView.ViewHolder>() {
    class ViewHolder(@JvmField val binding: AnnounceLayoutItemLoadingBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: AnnounceLoadingItem) {
        holder as ViewHolder
        item as AnnounceLoadingItem
        /**
         * Posting defers the show to a later turn of the root's message queue instead of doing it
         * during bind.
         */
        holder.binding.root.post {
            holder.itemView.visibility = View.VISIBLE
        }
    }

    /**
     * Resetting to INVISIBLE means a reused holder stays hidden until its next bind posts the show
     * again.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as ViewHolder).itemView.visibility = View.INVISIBLE
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, group: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.announce_layout_item_loading, group, false)
        val id = R.id.iv_loading
        if (ViewBindings.findChildViewById<LottieAnimationView>(view, id) == null) {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The animation view is only checked for presence; the binding is built from the root
        // alone.
        val binding = AnnounceLayoutItemLoadingBinding(view as LinearLayout)
        return ViewHolder(binding)
    }
}
