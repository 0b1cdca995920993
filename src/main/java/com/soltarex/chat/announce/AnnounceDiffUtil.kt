package com.soltarex.chat.announce

import androidx.recyclerview.widget.DiffUtil
import app.announce.AnnounceItem
import app.announce.AnnounceListItem

class AnnounceDiffUtil(private val oldItems: List<Any>, private val newItems: List<Any>) :
    DiffUtil.Callback() {

    override fun getNewListSize(): Int {
        return newItems.size

    }

    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return when {

            oldItem is AnnounceItem && newItem is AnnounceItem -> {
                oldItem.info.id == newItem.info.id
            }

            else -> oldItem::class.java == newItem::class.java
        }

    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        if (oldItem !is AnnounceListItem) return false
        val newItem = newItems[newItemPosition]
        if (newItem !is AnnounceListItem) return false
        // Only two announce rows are compared by content; any other pair counts as unchanged
        if ((oldItem is AnnounceItem) && (newItem is AnnounceItem)) {
            return (oldItem.info.contentImage == newItem.info.contentImage)
                    && (oldItem.info.title == newItem.info.title)
                    && (oldItem.info.id == newItem.info.id)
        }
        return true
    }
}
