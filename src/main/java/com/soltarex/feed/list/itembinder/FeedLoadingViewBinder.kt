/*
 * Shows a loading row that is hidden when recycled and made visible again only after each bind.
 */
package com.soltarex.feed.list.itembinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.soltarex.feed.databinding.FeedLayoutItemLoadingBinding
import com.soltarex.feed.model.FeedLoadingItem
import com.drakeet.multitype.ItemViewBinder

class FeedLoadingViewBinder : ItemViewBinder<FeedLoadingItem, FeedLoadingViewBinder.ViewHolder>() {

    class ViewHolder(
        @JvmField val binding: FeedLayoutItemLoadingBinding
    ) : RecyclerView.ViewHolder(binding.rootView)

    /**
     * Visibility is set in a posted task that runs after this bind returns, so a recycled row
     * stays invisible until then.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: FeedLoadingItem) {
        holder.binding.rootView.post {
            holder.itemView.visibility = View.VISIBLE
        }
    }

    /**
     * Makes a reused holder start hidden, whatever its last visibility was.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        holder.itemView.visibility = View.INVISIBLE
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(FeedLayoutItemLoadingBinding.inflate(layoutInflater, parent, false))
    }
}
