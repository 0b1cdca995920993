/*
 * Base holder for the selection adapter, with every hook a no-op unless overridden. The adapter
 * calls bindItem once, right after creating the holder, to pass listeners, cache, config and
 * filter. After that it calls bind for a full bind of an item, or bindPayloads when a change
 * carries payloads.
 */
package com.soltarex.album.select.ui.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import album.AlbumItemListener
import album.ui.MaterialSelectConfig
import album.ui.SelectListener
import album.ui.TypedItem
import app.media.ItemCache
import bitmap.cache.BitmapSizeCalculator
import album.ui.ActionTask

open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    open fun bind(item: TypedItem) {}

    open fun bindPayloads(item: TypedItem, payloads: MutableList<Any>) {}

    open fun recycle() {}

    open fun bindItem(
            loadListener: BitmapSizeCalculator?,
            itemListener: SelectListener,
            albumListener: AlbumItemListener?,
            selectionSource: ItemCache?,
            config: MaterialSelectConfig,
            filterType: String,
            holderFactoryState: ActionTask?
    ) {}
}
