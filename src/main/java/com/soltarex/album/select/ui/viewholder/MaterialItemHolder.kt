/*
 * Drives one media cell of the album selection grid and the selection rules behind it. bindItem
 * must run before bind or bindPayloads, because it stores the cache, config, listeners and tab
 * type that later methods read, and several of them dereference viewConfig with !!. bind styles
 * the live photo badge, wires click actions on the cell's subviews, and then refreshes the
 * selected index, enabled flag and disable reason; bindPayloads redoes only that refresh. The
 * companion's onSelectViewClicked2 validates a tapped item, adds it to or removes it from the
 * shared ItemCache, and reports the change through the media callback and the selection listener.
 * recycle detaches the thumbnail controller and the load callback.
 */
package com.soltarex.album.select.ui.viewholder

import app.ui.actions.DispatchFunction
import app.ui.actions.DispatchRunnable
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.log.AppLogger
import app.media.ItemCache
import app.ui.actions.ActionFunction
import app.ui.actions.AddItemAction
import actions.LayoutClickAction
import actions.ThumbnailClickAction
import app.ui.anim.MediaUtils
import app.ui.anim.ViewUtils
import bitmap.cache.BitmapSizeCalculator
import album.AlbumItemListener
import album.ui.MaterialSelectConfig
import album.ui.SelectListener
import album.ui.TypedItem
import com.soltarex.album.R
import com.soltarex.album.api.data.Item
import com.soltarex.album.select.ui.item.MaterialItem
import com.soltarex.album.select.ui.recyclerview.BaseViewHolder
import com.soltarex.album.select.widget.MaterialSelectItemLayout
import com.lorvodex.widgets.R.dimen
import settings.SettingSection
import theme.ColorResolver
import widgets.toast.ToastDispatcher
import widgets.toast.ToastThemeMode
import album.ui.ActionTask

class MaterialItemHolder(itemView: View) : BaseViewHolder(itemView) {
    /**
     * Null when the inflated view has no materialSelectItem child. Every use goes through ?., so
     * the holder then changes nothing on screen.
     */
    val itemLayout: MaterialSelectItemLayout? = itemView.findViewById(R.id.materialSelectItem)
    var viewConfig: MaterialSelectConfig? = null
    @JvmField var mediaCallback: AlbumItemListener? = null
    @JvmField var itemCache: ItemCache? = null
    @JvmField var selectionListener: SelectListener? = null
    /**
     * Replaced on every bindItem and copied onto the layout by bind and bindPayloads.
     */
    var tabType: String = "all"
    /**
     * Largest width or height, in pixels, accepted for items with the image flag in
     * handleItemClick and onSelectViewClicked2. The init block overrides the 4096 initializer, so
     * the effective limit is 8192.
     */
    var maxMediaSize: Long = 4096

    init {
        maxMediaSize = 8192
    }

    override fun bindItem(
        thumbnailCache: BitmapSizeCalculator?,
        itemListener: SelectListener,
        mediaCallback: AlbumItemListener?,
        itemCache: ItemCache?,
        viewConfig: MaterialSelectConfig,
        tabType: String,
        thumbnailLoadFinishCallback: ActionTask?
    ) {
        // The task is cast to a Kotlin function type, so a task of any other shape throws here.
        // When the task is null, the layout keeps the callback it already had.
        thumbnailLoadFinishCallback?.let { itemLayout?.thumbnailLoadFinishCallback = it as () -> Unit }
        itemLayout?.thumbnailCache = thumbnailCache
        itemLayout?.setViewConfig(viewConfig)

        this.mediaCallback = mediaCallback
        this.itemCache = itemCache
        this.viewConfig = viewConfig
        this.selectionListener = itemListener
        this.tabType = tabType
    }

    override fun bind(typedItem: TypedItem) {
        val item = typedItem as MaterialItem
        itemLayout?.tabType = tabType
        // The current adapter position is stored on the item before the layout binds it, so the
        // click actions built below can read it.
        item.position = adapterPosition
        itemLayout?.bindItem(item)
        //处理选中状态
        itemLayout?.let { layout ->
            val container = layout.findViewById<FrameLayout>(R.id.selectableView_fl)
            val mainContainer = layout.findViewById<FrameLayout>(R.id.selectableLayout)
            mainContainer.findViewById<TextView>(R.id.selectedIndexView)
            val thumbnailIv = layout.findViewById<View>(R.id.thumbnailIv)
            val previewIv = layout.findViewById<View>(R.id.previewIv)
            val livePhotoView = layout.findViewById<TextView>(R.id.livePhotoStatus)
            val livePhotoViewLine = layout.findViewById<View>(R.id.livePhotoTag)
            // A single LayoutParams instance is shared by the status text and the tag view. It
            // gives them wrap-content width, a fixed height, a top-left pin and equal top and left
            // margins, so both sit at the same corner.
            val params: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                layout.resources.getDimensionPixelSize(dimen.xhs_theme_dimension_18)
            )
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
            //左和上的外边距
            params.topMargin =
                layout.resources.getDimensionPixelSize(dimen.xhs_theme_dimension_5)
            params.leftMargin =
                layout.resources.getDimensionPixelSize(dimen.xhs_theme_dimension_5)
            livePhotoView.layoutParams = params
            livePhotoViewLine.layoutParams = params
            livePhotoView.background =
                ColorResolver.getDrawable(R.drawable.capa_album_livephoto_background_new)
            livePhotoView.setTextColor(ColorResolver.getColor(R.color.capa_white))
            val drawablePreviousKhazix = ColorResolver.getDrawable(
                R.drawable.capa_album_item_live_photo
            )
            drawablePreviousKhazix?.setBounds(
                0,
                0,
                layout.resources.getDimensionPixelSize(dimen.xhs_theme_dimension_16),
                layout.resources.getDimensionPixelSize(dimen.xhs_theme_dimension_16)
            )
            livePhotoView.setCompoundDrawablesWithIntrinsicBounds(
                drawablePreviousKhazix,
                null,
                null,
                null
            )

            //点击
            ViewUtils.setOnClick(
                mainContainer,
                LayoutClickAction(this@MaterialItemHolder, item, layout, mainContainer)
            )
            // The thumbnail and preview views are optional in the layout and get a handler only
            // when present. Each action captures this holder, the item and the layout as they are
            // at this bind.
            if (thumbnailIv != null) {
                ViewUtils.setOnClick(
                    thumbnailIv,
                    ThumbnailClickAction(0, layout, this@MaterialItemHolder, item)
                )
            }
            if (previewIv != null) {
                ViewUtils.setOnClick(
                    previewIv,
                    DispatchFunction(
                        0,
                        this@MaterialItemHolder,
                        layout,
                        item
                    )
                )
            }
            ViewUtils.setOnClick(
                livePhotoView,
                ActionFunction(
                    0,
                    item,
                    layout,
                    this@MaterialItemHolder
                )
            )
            // The index and enabled state are computed first, then the disable reason. Both calls
            // read the itemCache and viewConfig stored by bindItem.
            updateSelectedState(item, layout, viewConfig!!)
            updateSelectionState(item, layout)
        }
    }

    override fun bindPayloads(typedItem: TypedItem, payloads: MutableList<Any>) {
        val item = typedItem as MaterialItem
        itemLayout?.tabType = tabType
        item.position = adapterPosition
        itemLayout?.let {
            val container = it.findViewById<FrameLayout>(R.id.selectableView_fl)
            val mainContainer = it.findViewById<FrameLayout>(R.id.selectableLayout)
            val indexView = mainContainer.findViewById<TextView>(R.id.selectedIndexView)
            val thumbnailIv = it.findViewById<View>(R.id.thumbnailIv)
            // Only an Int payload equal to 1 triggers the refresh, and other payloads are ignored.
            // Several 1s repeat the same refresh.
            for (payload in payloads) {
                val payloadInt = payload as? Int
                if (payloadInt == 1) {
                    updateSelectedState(item, it, viewConfig!!)
                    updateSelectionState(item, it)
                }
            }
        }
    }

    override fun recycle() {
        AppLogger.info("MaterialItemHolder", "releaseDepend called")
        itemLayout?.let {
            // Clearing the image controller and the load callback drops the recycled view's
            // references to the previous item's load.
            it.findViewById<com.lorvodex.widgets.XYImageView>(R.id.thumbnailIv).controller = null
            it.thumbnailLoadFinishCallback = null
        }
    }

    /**
     * Routes a tap on a cell. Items with the image flag must pass checkVideo and the size limit;
     * they then either post a deferred dispatch when the cache is empty or go straight to the
     * preview callback. Other items must pass checkImage and are handed to bindItemLayout. Nothing
     * happens when itemCache is unset or the item is null.
     */
    fun handleItemClick(
        layout: MaterialSelectItemLayout,
        item: MaterialItem?,
        position: Int
    ) {
        val cache = itemCache ?: return
        if (item != null) {
            if (item.image) {
                if (!checkVideo(item)) {
                    return
                }

                // For example, 9000x100 gives a maximum of 9000, which is above 8192, so the toast
                // shows; 8192x8192 passes.
                if (maxOf(item.width, item.height) > maxMediaSize) {
                    ToastDispatcher.showResource(R.string.capa_import_too_large_video)
                    return
                }

                if (cache.isEmpty()) {
                    // Posting defers the dispatch to the layout's message queue, so it runs after
                    // the current click handling returns.
                    layout.post(DispatchRunnable(this, item, layout, position, 0))
                } else {
                    mediaCallback?.onPreviewClick(layout, item)
                }
            } else {
                if (!checkImage(item)) {
                    return
                }
                mediaCallback?.bindItemLayout(layout, item)
            }
        }
    }

    /**
     * The add action is built first but invoked only if the config accepts GIFs or the item is not
     * a GIF. The tag is forwarded unchanged. viewConfig must already be set, or the !! throws.
     */
    fun runIfAllowed(
        item: MaterialItem,
        position: Int,
        tag: Any?
    ) {
        val action = AddItemAction(this, item, tag, position)
        if (!viewConfig!!.isSupportGif && item.gif) {
            return
        }
        action.invoke()
    }

    /**
     * The checks run in order and the first one that fails shows its toast and returns false: a
     * missing file, then either side over 8192 pixels, then the media callback's areItemsSame on
     * the path and content URI. A null mediaCallback counts as unsupported. For example, 8193x10
     * fails at the size check.
     */
    fun checkImage(item: MaterialItem): Boolean {
        val file = item.file
        if (!file.exists()) {
            ToastDispatcher.showResource(R.string.capa_media_slection_error_tip)
            return false
        }
        if (item.width > 8192 || item.height > 8192) {
            ToastDispatcher.showResource(R.string.capa_import_too_large_image)
            return false
        }
        val isImageSupported = mediaCallback?.areItemsSame(file.path, file.contentUri) == true
        if (!isImageSupported) {
            AppLogger.debug("MaterialItemHolder", "isImageSupported: path = $file")
            ToastDispatcher.showResource(R.string.capa_image_format_not_supported)
            return false
        }
        return true
    }

    /**
     * Follows the same order as checkImage without the dimension check and uses areContentsSame
     * instead. Callers enforce the size limit for these items through maxMediaSize.
     */
    fun checkVideo(item: MaterialItem): Boolean {
        val file = item.file
        if (!file.exists()) {
            ToastDispatcher.showResource(R.string.capa_media_slection_error_tip)
            return false
        }
        val isVideoSupported = mediaCallback?.areContentsSame(file.path, file.contentUri) == true
        if (!isVideoSupported) {
            AppLogger.debug("MaterialItemHolder", "isImageSupported: path = $file")
            ToastDispatcher.showResource(R.string.capa_video_format_not_supported)
            return false
        }
        return true
    }

    /**
     * Fills the tip string with the cache threshold, and showMaxPhotoTip below fills the same
     * string with the cache's maxSize.
     */
    fun showMaxVideoTip() {
        val text =
            String.format(
                itemView.context.getString(R.string.capa_album_max_select_video_tip_two),
                itemCache?.threshold
            )
        ToastDispatcher.showWithMode(ToastThemeMode.LIGHT_MODEL, text)
    }

    fun showMaxPhotoTip() {
        val text =
            String.format(
                itemView.context.getString(R.string.capa_album_max_select_video_tip_two),
                itemCache?.maxSize
            )
        ToastDispatcher.showWithMode(ToastThemeMode.LIGHT_MODEL, text)
    }

    /**
     * With slides support, loadState 1 or 3 clears the selection and 2 reports the item as
     * selected with the tag. Any other value, including -1 for a missing cache, does nothing.
     * Without slides support the selection is always cleared.
     */
    fun notifyModeSelected(
        item: Item,
        tag: Any?
    ) {
        if (viewConfig?.isSupportSlides == true) {
            val state = itemCache?.loadState ?: -1
            when (state) {
                1 -> selectionListener?.onSelectionCleared()
                2 -> selectionListener?.onItemSelected(
                    item,
                    true,
                    tag
                )

                3 -> selectionListener?.onSelectionCleared()
            }
        } else {
            selectionListener?.onSelectionCleared()
        }
    }

    /**
     * Sets the corner index, the live photo badge, isEnabled and canClickable, then lets
     * updateEnabled override isEnabled from cache fullness. A positive position is shifted by
     * cornerMarkerStartNum, so position 2 with start 1 shows 3, while 0 stays 0 and the badge
     * logic treats it as unselected.
     */
    fun updateSelectedState(item: Item, layout: MaterialSelectItemLayout?, viewConfig: MaterialSelectConfig) {
        // A missing cache yields 0, so the item shows as unselected.
        var position = itemCache?.getItemPosition(item) ?: 0
        val canSelectAllType = viewConfig.canSelectAllType
        val startNum = viewConfig.cornerMarkerStartNum
        if (canSelectAllType) {
            if (position > 0) position += startNum
            layout?.setSelectedIndex(position)
            layout?.updateLivePhotoVisibility(position > 0, item.livePhoto, item.enabled)
            // Long enough videos are always enabled, other items only if they are supported images
            layout?.isEnabled = if (item.image && item.retrieveDuration() >= 1000L) {
                true
            } else {
                val path = item.path
                val mimeType = MediaUtils.getMimeType(path)
                // The format is probed only for image MIME types; any other type leaves the cell
                // disabled here.
                val imageFormat = if (mimeType != null && mimeType.startsWith("image/")) {
                    MediaUtils.getImageFormat(path)
                } else {
                    null
                }
                imageFormat != null && MediaUtils.supportedImageFormats.contains(imageFormat)
            }
            // Clickability depends only on the two type flags, not on the enabled result above.
            layout?.canClickable =
                item.image || item.imageMime

            // Runs last, so its cache-based rule replaces the isEnabled computed above.
            updateEnabled(item, layout)
        } else {
            if (position > 0) position += startNum
            layout?.setSelectedIndex(position)
            layout?.updateLivePhotoVisibility(position > 0, item.livePhoto, item.enabled)
            when {
                // Branches on the cache's flagState. No cache, an empty cache or a null flag lets
                // either kind through; false admits only image-flag items; true admits only
                // imageMime items. For example, with flagState false an imageMime item is disabled
                // and unclickable.
                itemCache == null || itemCache?.isEmpty() == true || itemCache?.flagState == null -> when {
                    item.image -> {
                        // Items with the image flag that are shorter than 1000 ms stay clickable
                        // but disabled; for example, 800 ms gives isEnabled false.
                        layout?.isEnabled = !(item.retrieveDuration() < 1000L)
                        layout?.canClickable = true
                    }

                    item.imageMime -> {
                        layout?.isEnabled = true
                        layout?.canClickable = true
                    }

                    else -> {
                        layout?.isEnabled = false
                        layout?.canClickable = false
                    }
                }

                itemCache?.flagState == false -> if (item.image) {
                    layout?.isEnabled = !(item.retrieveDuration() < 1000L)
                    layout?.canClickable = true
                } else {
                    layout?.isEnabled = false
                    layout?.canClickable = false
                }

                else -> if (item.image) {
                    layout?.isEnabled = false
                    layout?.canClickable = false
                } else if (item.imageMime) {
                    layout?.isEnabled = true
                    layout?.canClickable = true
                } else {
                    layout?.isEnabled = false
                    layout?.canClickable = false
                }
            }

            updateEnabled(item, layout)
        }
    }

    /**
     * Sets the disable reason shown on the cell, and the first matching rule wins. Items listed in
     * the config or rejected by the callback get (true, false). A full cache with add_style
     * disables everything. A full cache in slides mode with flagState true depends on loadState.
     * Any other full cache disables items that are not already selected. A cache that is not full
     * clears the reason.
     */
    fun updateSelectionState(item: Item, layout: MaterialSelectItemLayout?) {
        if (viewConfig!!.disableItemListConfig?.disableItemList?.contains(item) == true || mediaCallback?.getDisableConfig(item)?.enable == false) {
            layout?.updateDisableReason(true, false)
            return
        }
        if (itemCache?.isFull() == true) {
            if (viewConfig!!.uiType == "add_style") {
                layout?.updateDisableReason(true, true)
                return
            }
            if (viewConfig?.isSupportSlides == true) {
                if (itemCache?.flagState == true) {
                    when (itemCache?.loadState) {
                        1, 2 -> if (item.image) {
                            layout?.updateDisableReason(true, true)
                        } else {
                            layout?.updateDisableReason(false, false)
                        }

                        3 -> if (itemCache?.containsItem(item) == true) {
                            layout?.updateDisableReason(false, false)
                        } else {
                            layout?.updateDisableReason(true, true)
                        }
                    }
                    // Returns even when loadState matched no case, which leaves the view's
                    // previous reason in place.
                    return
                }
            }
            if (itemCache?.containsItem(item) == true) {
                layout?.updateDisableReason(false, false)
            } else {
                layout?.updateDisableReason(true, true)
            }
            return
        }
        layout?.updateDisableReason(false, false)
    }

    /**
     * In slides mode with flagState false, and in non-slides mode, a full cache keeps only already
     * cached items enabled. In slides mode with flagState true or null, loadState 1 or 2 enables
     * only imageMime items, 3 only cached items, and any other value enables all.
     */
    fun updateEnabled(item: Item, layout: MaterialSelectItemLayout?) {
        if (viewConfig?.isSupportSlides == true) {
            if (itemCache?.flagState == false) {
                if (itemCache?.isFull() == true) {
                    layout?.isEnabled = itemCache?.containsItem(item) == true
                } else {
                    layout?.isEnabled = true
                }
            } else {
                when (itemCache?.loadState) {
                    1, 2 -> layout?.isEnabled = item.imageMime
                    3 -> layout?.isEnabled =
                        itemCache?.containsItem(item) == true

                    else -> layout?.isEnabled = true
                }
            }
        } else {
            if (itemCache?.isFull() == true) {
                layout?.isEnabled = itemCache?.containsItem(item) == true
            } else {
                layout?.isEnabled = true
            }
        }
    }

    companion object {
        const val materialViewType = 0

        /**
         * Handles a tap on the selection marker. Items with non-positive width or height are
         * rejected. The imageMime block and then the image-flag block each toggle membership: a
         * cached item is removed unless uiType is add_style; otherwise the item is validated and
         * added if the cache has room, or a limit tip is shown. An item with both flags passes
         * through both blocks.
         */
        @JvmStatic
        fun onSelectViewClicked2(
            viewHolder: com.soltarex.album.select.ui.viewholder.MaterialItemHolder,
            item: MaterialItem,
            position: Int
        ) {
            // Without a cache nothing is logged or changed.
            val cache = viewHolder.itemCache ?: return
            AppLogger.debug(
                "MaterialItemHolder", "onSelectViewClicked: isVideo = ${item.image}, " +
                        "path = ${item.path}, width = ${item.width}, height = ${item.height}"
            )
            if (item.width <= 0 || item.height <= 0) {
                ToastDispatcher.showResource(R.string.capa_image_size_invalid)
                return
            }

            if (item.image) {
                // For example, 8192x4000 passes and 8193x10 is rejected against the effective 8192
                // limit.
                if (maxOf(item.width, item.height) > viewHolder.maxMediaSize) {
                    ToastDispatcher.showResource(R.string.capa_import_too_large_video)
                    return
                }
            }

            if (item.imageMime) {
                if (cache.containsItem(item) && viewHolder.viewConfig!!.uiType != "add_style") {
                    // Fullness is read before removal, so it records whether the cache was full
                    // before this tap. That decides between notifyModeSelected and a plain
                    // selection callback.
                    val shouldNotifySelected = cache.isFull()
                    cache.removeItem(item)
                    cache.removeItemAndReindex(item)
                    viewHolder.mediaCallback?.updateItemState(
                        item,
                        false,
                        shouldNotifySelected,
                        1
                    )
                    if (shouldNotifySelected) {
                        viewHolder.notifyModeSelected(item, 1)
                    } else {
                        viewHolder.selectionListener?.onItemSelected(item, true, 1)
                    }
                } else {
                    if (!viewHolder.checkImage(item)) {
                        return
                    }

                    // A full cache still admits the item in slides mode with flagState true when
                    // loadState is 1, 2 or 0, through runIfAllowed and its GIF check. loadState 3
                    // shows the photo limit tip, any other value does nothing, and every other
                    // full case shows the video limit tip.
                    if (cache.isFull()) {
                        if (viewHolder.viewConfig?.isSupportSlides == true) {
                            val loadState = viewHolder.itemCache?.loadState
                            if (viewHolder.itemCache?.flagState == true) {
                                when (loadState) {
                                    1, 2 -> {
                                        if (item.imageMime) {
                                            viewHolder.runIfAllowed(item, position, 1)
                                        } else {
                                            ToastDispatcher.showResource(R.string.capa_slides_max_select_video_tip)
                                        }
                                    }

                                    3 -> viewHolder.showMaxPhotoTip()
                                    0 -> viewHolder.runIfAllowed(
                                        item,
                                        position,
                                        1
                                    )
                                }
                            } else {
                                viewHolder.showMaxVideoTip()
                            }
                        } else {
                            viewHolder.showMaxVideoTip()
                        }
                    } else {
                        viewHolder.runIfAllowed(item, position, 1)
                    }
                }
            }

            if (item.image) {
                // For example, 999 ms is rejected with a toast and 1000 ms passes.
                if (item.retrieveDuration() < 1000L) {
                    ToastDispatcher.showResource(R.string.capa_video_duration_less_tip)
                    return
                }

                if (cache.containsItem(item) && viewHolder.viewConfig!!.uiType != "add_style") {
                    // Read before removal, as in the imageMime block; here a previously full cache
                    // clears the selection instead of calling notifyModeSelected.
                    val shouldNotifySelected = cache.isFull()
                    cache.removeItem(item)
                    cache.removeItemAndReindex(item)
                    viewHolder.mediaCallback?.updateItemState(
                        item,
                        false,
                        shouldNotifySelected,
                        1
                    )
                    if (shouldNotifySelected) {
                        viewHolder.selectionListener?.onSelectionCleared()
                    } else {
                        viewHolder.selectionListener?.onItemSelected(item, true, 1)
                    }
                } else {
                    if (!viewHolder.checkVideo(item)) {
                        return
                    }

                    if (cache.isFull()) {
                        // Full in slides mode with flagState true: loadState 1 or 2 shows the
                        // slides video tip, 3 shows the photo limit tip, and other values show
                        // nothing. Every other full case shows the video limit tip.
                        if (viewHolder.viewConfig?.isSupportSlides == true && cache.flagState == true) {
                            val loadState = cache.loadState
                            when (loadState) {
                                1, 2 -> {
                                    ToastDispatcher.showResource(R.string.capa_slides_max_select_video_tip)
                                }
                            }

                            when (loadState) {
                                3 -> viewHolder.showMaxPhotoTip()
                            }
                        } else {
                            viewHolder.showMaxVideoTip()
                        }
                    } else {
                        // The item goes into the items list and through addItem, and fullness is
                        // read after the add. When the add fills the last slot, onSelectionCleared
                        // runs instead of onItemSelected. onPageChanged receives the tapped
                        // position before either call.
                        ItemCache.logItemSize(item)
                        cache.items.add(item)
                        cache.addItem(item)
                        val shouldNotifySelected = cache.isFull()
                        viewHolder.mediaCallback?.updateItemState(
                            item,
                            true,
                            shouldNotifySelected,
                            1
                        )
                        viewHolder.selectionListener?.onPageChanged(position)
                        if (shouldNotifySelected) {
                            viewHolder.selectionListener?.onSelectionCleared()
                        } else {
                            viewHolder.selectionListener?.onItemSelected(item, false, 1)
                        }
                    }
                }
            }
        }
    }
}
