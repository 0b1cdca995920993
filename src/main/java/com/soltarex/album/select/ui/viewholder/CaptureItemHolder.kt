/*
 * Binds the capture cell of the album grid. bindItem only stores the configuration. bind then
 * attaches a click handler to the whole cell and, when the stored config asks for SDK tracking,
 * registers a click tracking event for the item.
 */
package com.soltarex.album.select.ui.viewholder

import android.view.View
import app.media.ItemCache
import app.media.ItemUriProvider
import app.preview.SwitchFunction1
import app.ui.anim.ViewUtils
import bitmap.cache.BitmapSizeCalculator
import album.AlbumItemListener
import album.ui.MaterialSelectConfig
import album.ui.TypedItem
import tracker.Tracker
import com.soltarex.album.api.data.Item
import com.soltarex.album.select.ui.recyclerview.BaseViewHolder
import album.ui.SelectListener
import red.data.platform.tracker_lite.TrackLite.TrackAction
import album.ui.ActionTask

class CaptureItemHolder(itemView: View) : BaseViewHolder(itemView) {
    /**
     * Stays null until bindItem runs. Because the check in bind compares against true, a null
     * config skips tracking.
     */
    var viewConfig: MaterialSelectConfig? = null

    override fun bindItem(
        thumbnailCache: BitmapSizeCalculator?,
        itemListener: SelectListener,
        mediaCallback: AlbumItemListener?,
        itemCache: ItemCache?,
        viewConfig: MaterialSelectConfig,
        tabType: String,
        thumbnailLoadFinishCallback: ActionTask?
    ) {
        this.viewConfig = viewConfig
    }

    override fun bind(typedItem: TypedItem) {
        ViewUtils.setOnClick(
            itemView,
            SwitchFunction1(3)
        )
        // The cast throws ClassCastException if the bound entry is not an Item.
        val item = typedItem as Item
        if (viewConfig?.needSdkTracker == true) {
            val tracker = Tracker.instance
            // Locking on the shared tracker instance serializes track calls made from different
            // holders.
            synchronized(tracker) {
                tracker.track(
                    itemView,
                    TrackAction.CLICK,
                    ItemUriProvider(item, 1)
                )
            }
        }
    }

    companion object {
        const val captureViewType = 0
    }
}
