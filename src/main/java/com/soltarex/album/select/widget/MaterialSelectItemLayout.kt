/*
 * Renders one square cell of a media-picker grid: a thumbnail plus overlays for selection,
 * disabled shade and reason, video duration, GIF and live-photo badges. setViewConfig applies the
 * per-screen settings once. bindItem then loads the thumbnail and picks overlays from the item's
 * flags. The update and set methods are called afterwards to reflect selection order, enabled
 * state and live-photo state. uiType and tabType are plain strings compared against fixed
 * literals. hasDisableReason carries the result of setDisableReasonText into updateDisableReason,
 * so configuration has to come before those updates.
 */
package com.soltarex.album.select.widget

import android.content.Context
import android.graphics.Color
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import album.thumbnail.MediaThumbnailLoader
import app.feed.action.VideoInfoLoader
import app.media.MapMarkerTask
import app.ui.anim.MediaUtils
import album.ui.MaterialSelectConfig
import bitmap.cache.BitmapSizeCalculator
import com.soltarex.album.R
import com.soltarex.album.api.data.Item
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.widgets.XYImageView
import ext.setGone
import ext.setVisible
import ext.setVisibleWithCallback
import tasks.ThreadManager
import theme.ColorResolver

/**
 * item图片显示UI
 */
class MaterialSelectItemLayout : FrameLayout {
    private val thumbnailIv: XYImageView
    /**
     * Counter label whose visibility setSelectedIndex decides; every constructor replaces its
     * layout params.
     */
    private val selectedTv: TextView?
    private val disableReasonTv: TextView?
    private val videoDurationTv: TextView?
    private val gifTag: ImageView?
    private val shadeView: View?
    private val selectableLayout: SelectableViewV2?
    private val previewIv: ImageView?
    private val livePhotoTag: ImageView?
    private val livePhotoStatus: TextView?
    var uiType = "tick_style"

    /**
     * Created the first time bindItem runs, then reused for every later bind of this cell.
     */
    private val videoInfoLoader by lazy { VideoInfoLoader() }
    /**
     * Only the value "photo" changes behaviour: both live-photo methods then hide their views or
     * return early.
     */
    var tabType = "all"

    /**
     * Holds the item from the last bindItem call.
     */
    var item: Item? = null
    /**
     * Gates the counter label in setSelectedIndex; setViewConfig copies it from
     * config.needSelectText.
     */
    var showSelectedIndex = false
    /**
     * Written by updateDisableReason: true when the cell is enabled or when disabling is excluded.
     */
    var canClickable = true
    /**
     * Run once per bindItem through thumbnailIv.post, on a later main-loop turn.
     */
    var thumbnailLoadFinishCallback: (() -> Unit)? = null
    var thumbnailCache: BitmapSizeCalculator? = null
    // 是否支持GIF播放
    var supportGif = false
    var albumConfig: MaterialSelectConfig? = null

    /**
     * True only when the last setDisableReasonText call got a non-empty string; the reason label
     * is shown only while this holds.
     */
    private var hasDisableReason = false

    companion object {
        /**
         * Width of one of three grid columns, computed once from the application's screen width
         * minus twice the theme gap and then integer-divided. For example, 1080 px with a 6 px gap
         * gives (1080 - 12) / 3 = 356. It is fixed when the class is first loaded.
         */
        @JvmField
        val itemWidth: Int = XYUtilsCenter.getApplication().let { context ->
            (context.resources.displayMetrics.widthPixels - context.resources.getDimensionPixelSize(
                com.lorvodex.xhstheme.R.dimen.xhs_theme_dimension_3
            ) * 2) / 3
        }
    }

    /**
     * Each of the three constructors inflates the same layout into this view and looks up the same
     * children. It then pins the counter label to the bottom-left corner.
     */
    constructor(context: Context) : super(context) {

        val view =
            LayoutInflater.from(context).inflate(R.layout.capa_material_select_item_view, this, true)
        thumbnailIv = view.findViewById(R.id.thumbnailIv)
        selectedTv = view.findViewById(R.id.itemSelectedTv)
        disableReasonTv = view.findViewById(R.id.itemDisableReasonTv)
        videoDurationTv = view.findViewById(R.id.videoDurationTv)
        gifTag = view.findViewById(R.id.gifTag)
        shadeView = view.findViewById(R.id.shadeView)
        selectableLayout = view.findViewById(R.id.selectableLayout)
        previewIv = view.findViewById(R.id.previewIv)
        livePhotoTag = view.findViewById(R.id.livePhotoTag)
        livePhotoStatus = view.findViewById(R.id.livePhotoStatus)

        val lp = RelativeLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )

        // These two rules plus equal bottom and left margins place the counter in the parent's
        // bottom-left corner. They are RelativeLayout params, so only a RelativeLayout parent
        // honours them.
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        // 设置距离底部距离
        val margin: Int = resources.getDimensionPixelSize(com.lorvodex.widgets.R.dimen.xhs_theme_dimension_5)
        lp.bottomMargin = margin
        lp.leftMargin = margin
        selectedTv?.layoutParams = lp
    }

    /**
     * Same inflation and counter placement as the one-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val view =
            LayoutInflater.from(context).inflate(R.layout.capa_material_select_item_view, this, true)
        thumbnailIv = view.findViewById(R.id.thumbnailIv)
        selectedTv = view.findViewById(R.id.itemSelectedTv)
        disableReasonTv = view.findViewById(R.id.itemDisableReasonTv)
        videoDurationTv = view.findViewById(R.id.videoDurationTv)
        gifTag = view.findViewById(R.id.gifTag)
        shadeView = view.findViewById(R.id.shadeView)
        selectableLayout = view.findViewById(R.id.selectableLayout)
        previewIv = view.findViewById(R.id.previewIv)
        livePhotoTag = view.findViewById(R.id.livePhotoTag)
        livePhotoStatus = view.findViewById(R.id.livePhotoStatus)

        val lp = RelativeLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )

        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        // 设置距离底部距离
        val margin: Int = resources.getDimensionPixelSize(com.lorvodex.widgets.R.dimen.xhs_theme_dimension_5)
        lp.bottomMargin = margin
        lp.leftMargin = margin
        selectedTv?.layoutParams = lp
    }

    /**
     * Same setup as the other constructors, with a default style resource of 0.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
        0
    ) {
        val view =
            LayoutInflater.from(context).inflate(R.layout.capa_material_select_item_view, this, true)
        thumbnailIv = view.findViewById(R.id.thumbnailIv)
        selectedTv = view.findViewById(R.id.itemSelectedTv)
        disableReasonTv = view.findViewById(R.id.itemDisableReasonTv)
        videoDurationTv = view.findViewById(R.id.videoDurationTv)
        gifTag = view.findViewById(R.id.gifTag)
        shadeView = view.findViewById(R.id.shadeView)
        selectableLayout = view.findViewById(R.id.selectableLayout)
        previewIv = view.findViewById(R.id.previewIv)
        livePhotoTag = view.findViewById(R.id.livePhotoTag)
        livePhotoStatus = view.findViewById(R.id.livePhotoStatus)

        val lp = RelativeLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )

        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        // 设置距离底部距离
        val margin: Int =
            resources.getDimensionPixelSize(com.lorvodex.widgets.R.dimen.xhs_theme_dimension_5)
        lp.bottomMargin = margin
        lp.leftMargin = margin
        selectedTv?.layoutParams = lp
    }

    /**
     * Call before bindItem and the update methods. bindItem reads uiType and supportGif, and
     * updateDisableReason reads the flag set by setDisableReasonText.
     */
    fun setViewConfig(config: MaterialSelectConfig) {
        this.setUIType(config.uiType)
        this.setNeedShowPreviewIcon(config.needShowPreviewIcon)
        this.showSelectedIndex = config.needSelectText
        this.setDisableReasonText(config.disableItemListConfig?.disableReason)
        this.supportGif = config.isSupportGif
    }

    /**
     * The cell may be recycled, so each branch resets the overlays it owns to clear what the
     * previous item left behind. The branch is chosen from the item's flags in the order image,
     * imageMime, neither.
     */
    fun bindItem(item: Item) {
        this.item = item
        val loader =
            MediaThumbnailLoader(context as AppCompatActivity)

        MediaThumbnailLoader.loadThumbnail(loader, item, thumbnailIv)
        // The load has been handed to the image pipeline; its end is told after this bind (the tab
        // pager refreshes on it, which it cannot do inside a layout pass).
        thumbnailIv.post { thumbnailLoadFinishCallback?.invoke() }
        // Hidden first; only the imageMime branch can show it again, and only with supportGif on.
        gifTag.setGone()
        this.item?.apply {
            if (this.image) {
                // The selection control shows only for a non-empty path to an existing file when
                // the style is not none_style.
                if (path.isNotEmpty() && file.exists() && this@MaterialSelectItemLayout.uiType != "none_style") {
                    selectableLayout.setVisible()
                } else {
                    selectableLayout.setGone()
                }
                videoDurationTv?.setVisible()
                // 视频，显示视频时间
                if (cachedDuration <= 0) {
                    if (MediaUtils.isVideo(path)) {
                        // The tag holds the id of the item whose duration was last written. A
                        // different id means the text belongs to another item and is cleared; the
                        // same id keeps it.
                        if ((videoDurationTv?.tag ?: "") != this.id.toString()) {
                            videoDurationTv?.text = ""
                        }
                    } else {
                        var durationTime =
                            DateUtils.formatElapsedTime(cachedDuration / 1000)
                        if (durationTime.startsWith("0") && durationTime.length > 4) {
                            durationTime = durationTime.substring(1)
                        }
                        videoDurationTv?.text = durationTime
                    }
                } else {
                    // cachedDuration is in milliseconds. For example, 65000 becomes 65 s,
                    // formatted as "01:05", then trimmed to "1:05" because it starts with 0 and is
                    // longer than 4 characters. 3725000 gives "1:02:05", which is kept as is.
                    var durationTime = DateUtils.formatElapsedTime(cachedDuration / 1000)
                    if (durationTime.startsWith("0") && durationTime.length > 4) {
                        durationTime = durationTime.substring(1)
                    }
                    videoDurationTv?.text = durationTime
                }
                // Records which item the duration text now belongs to, for the tag check on the
                // next bind.
                videoDurationTv?.tag = item.id.toString()
                livePhotoTag?.setGone()
            } else if (this.imageMime) {
                if (this@MaterialSelectItemLayout.uiType != "none_style") {
                    selectableLayout.setVisible()
                } else {
                    selectableLayout.setGone()
                }
                videoDurationTv?.text = ""
                videoDurationTv?.setGone()
                if (this@MaterialSelectItemLayout.supportGif) {
                    // Visible only for a GIF; with supportGif off the tag stays hidden from the
                    // reset above.
                    gifTag.setVisibleWithCallback(this.gif, null)
                }
                livePhotoTag?.setVisibleWithCallback(this.livePhoto, null)
            } else {
                // Fallback branch that hides everything, including previewIv, which
                // setNeedShowPreviewIcon does not hide again.
                selectableLayout.setGone()
                videoDurationTv?.text = ""
                videoDurationTv?.setGone()
                previewIv.setGone()
                livePhotoTag?.setGone()
            }

            // ImageSize
            val infoLoader = videoInfoLoader
            // For items not flagged image whose width or height is zero or negative, queues an IO
            // task named capaGetImageSize with the shared loader and this item. Nothing here waits
            // for its result.
            if ((this.width <= 0 || this.height <= 0) && !this.image) {
                // 尝试加载 ImageSize
                ThreadManager.postIoTask("capaGetImageSize", MapMarkerTask(1, infoLoader, item) as () -> Unit)
            }
        }
    }

    /**
     * isEnabled goes through the setEnabled override, so the shade shows whenever the cell is
     * disabled. With excludeDisable the reason label is hidden and the cell stays clickable even
     * while disabled. Otherwise the label shows only when disabled with a configured reason, and
     * clickability follows the enabled state.
     */
    fun updateDisableReason(
        disabled: Boolean,
        excludeDisable: Boolean
    ) {
        isEnabled = !disabled
        if (excludeDisable) {
            disableReasonTv.setGone()
            canClickable = true
        } else {
            disableReasonTv.setVisibleWithCallback(disabled && hasDisableReason, null)
            canClickable = !disabled
        }
    }

    /**
     * On the photo tab both live-photo views are hidden. Otherwise only one of the status label or
     * the small tag is used, and it is visible only when onSelectedList. The status label's text
     * and icon are refreshed from enabled even while it is hidden.
     */
    fun updateLivePhotoVisibility(
        needExtraConfig: Boolean,
        onSelectedList: Boolean,
        enabled: Boolean
    ) {
        if (tabType == "photo") {
            // 图片
            livePhotoStatus.setGone()
            livePhotoTag.setGone()
        } else if (needExtraConfig) {
            // 展示状态
            livePhotoStatus.setVisibleWithCallback(onSelectedList, null)
            livePhotoTag.setGone()
            updateLivePhotoLogo(enabled)
        } else {
            // 展示小黄标
            livePhotoTag.setVisibleWithCallback(onSelectedList, null)
            livePhotoStatus.setGone()
            updateLivePhotoLogo(enabled)
        }
    }

    /**
     * Switches the status label between the live-photo text and icon when enabled, and the close
     * text and icon when not. On the photo tab it returns early, leaving the label as it last was.
     */
    fun updateLivePhotoLogo(enabled: Boolean) {
        if (tabType == "photo") {
            // 图片
            return
        }
        if (enabled) {
            livePhotoStatus?.text = context.getString(R.string.live_photo_logo)
            val drawable =
                ColorResolver.getDrawable(R.drawable.capa_album_live_photo_48)
            livePhotoStatus?.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        } else {
            livePhotoStatus?.text = context.getString(R.string.capa_close)
            val drawable =
                ColorResolver.getDrawable(R.drawable.capa_live_photo_tag_close)
            livePhotoStatus?.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }
    }

    /**
     * Passes the width spec as the height spec too, so the cell is measured square whatever height
     * the parent offers.
     */
    final override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        super.onMeasure(
            widthMeasureSpec,
            widthMeasureSpec
        )
    }

    /**
     * none_style hides the selection control at once; for other styles it is bindItem that shows
     * the control.
     */
    fun setUIType(uiType: String) {
        this.uiType = uiType
        if (uiType == "none_style") {
            selectableLayout.setGone()
        }
    }

    /**
     * i is the selection order; 0 or less means not selected. add_style always shows the add icon
     * and leaves the selected state alone. Otherwise i > 0 marks the control selected and shows
     * either the number (index_style, so i = 3 shows "3") or the tick drawable.
     */
    fun setSelectedIndex(i: Int) {
        if (selectableLayout != null) {
            when {
                uiType == "add_style" -> {
                    selectableLayout.imageView?.setImageResource(R.drawable.capa_album_item_add)
                    selectableLayout.imageView?.setBackgroundColor(Color.TRANSPARENT)
                    selectableLayout.selectedIndexView?.setGone()
                }
                i > 0 -> {
                    selectableLayout.isSelected = true
                    if (uiType == "index_style") {
                        selectableLayout.selectedIndexView?.setVisible()
                        selectableLayout.selectedIndexView?.text = "$i"
                    } else {
                        selectableLayout.imageView?.setImageResource(R.drawable.capa_album_item_selector)
                        selectableLayout.imageView?.setBackgroundColor(Color.TRANSPARENT)
                        selectableLayout.selectedIndexView.setGone()
                    }
                }
                else -> {
                    selectableLayout.isSelected = false
                    selectableLayout.selectedIndexView?.setGone()
                }
            }
        }
        // Shown only when the config enables it and the item is selected, whatever uiType is.
        selectedTv.setVisibleWithCallback(showSelectedIndex && i > 0, null)
    }

    fun setDisableReasonText(disableReasonText: String?) {
        hasDisableReason = !disableReasonText.isNullOrEmpty()
        // Set even when null, which clears any previous reason text.
        disableReasonTv?.text = disableReasonText
    }

    /**
     * Only ever shows the icon; passing false leaves its current visibility unchanged.
     */
    fun setNeedShowPreviewIcon(needShowPreviewIcon: Boolean) {
        if (needShowPreviewIcon) {
            previewIv.setVisible()
        }
    }

    /**
     * Keeps the shade overlay in step with the enabled state, including when updateDisableReason
     * sets it.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        shadeView.setVisibleWithCallback(!enabled, null)
    }
}
