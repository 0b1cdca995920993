/*
 * Album title header that toggles a drop-down list popup below itself. A tap dismisses the popup
 * if it is showing and otherwise calls showPopupWindow, which builds one CommonListPopWindow the
 * first time, styles its list, wires the listeners, attaches any adapter and selectConfig stored
 * earlier, and shows it on a later pass of the message queue. The adapter setter keeps the adapter
 * until the popup exists and after that sends it straight to the list. The popup height comes from
 * popupBottomPosition when that gives a positive value, and otherwise from the screen height.
 */
package com.soltarex.album.select.widget

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import callbacks.PopupDismissListener

import com.soltarex.album.R
import com.soltarex.album.api.data.MaterialSelectPageCfg
import com.lorvodex.utils.core.RomUtils
import com.lorvodex.utils.core.ScreenUtils
import com.lorvodex.xhstheme.R.dimen

import app.util5.CommonHelper
import display.CutoutProvider
import display.CutoutProviderHolder
import eventbus.RxBus

/**
 * 相册弹窗列表布局
 */
class AlbumPopLayout : RelativeLayout {

    companion object {
        /**
         * The popup is built only on the first call. Later calls reuse it, so the height, divider
         * and color fixed here do not follow later changes to popupBottomPosition or the
         * background.
         */
        fun showPopupWindow(self: AlbumPopLayout) {
            if (self.popupWindow == null) {
                val background = self.background
                // A ColorDrawable background passes its color to the list; any other background
                // falls back to capa_video_bg.
                val bgColor = if (background is ColorDrawable) {
                    background.color
                } else {
                    ContextCompat.getColor(self.context, R.color.capa_video_bg)
                }
                val moDian = self.context
                val pubWinMaxHeight: Int = self.popupWindowHeight
                val pw = CommonListPopWindow(moDian).apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = pubWinMaxHeight
                    // contentListView is null when the popup layout has no list with that id, and
                    // then this styling is skipped.
                    contentListView?.let {
                        //列表高度撑满弹窗
                        it.layoutParams = it.layoutParams?.apply {
                            height = ViewGroup.LayoutParams.MATCH_PARENT
                        }
                        it.divider = ContextCompat.getDrawable(
                            moDian,
                            R.drawable.capa_divider_album_pop_list_black
                        )
                        // One dp converted to pixels and truncated, e.g. 3 px at density 3.0 and 1
                        // px at density 1.5.
                        it.dividerHeight = android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 1f, moDian.resources.displayMetrics).toInt()
                        it.setBackgroundColor(bgColor)
                    }
                }
                self.popupWindow = pw
                pw.itemSelectListener = PopItemClickListener(self)
                pw.setOnDismissListener(PopupDismissListener(self))
                // Values assigned before the popup existed are copied here. A selectConfig set
                // after this point is not passed on to the popup.
                self.selectConfig?.let {
                    self.popupWindow?.selectConfig = it
                }
                self.adapter?.let {
                    self.popupWindow?.contentListView?.adapter = it
                }
            }
            RxBus.post(CommonHelper())
            // Posting defers the show to this view's message queue, after the current click
            // handling, and anchors the popup just below this header.
            self.post { self.popupWindow?.showAsDropDown(self) }
        }
    }

    /**
     * The private setter means only code inside this class, including showPopupWindow in the
     * companion, can assign the popup.
     */
    var popupWindow: CommonListPopWindow? = null
        private set

    /**
     * Before the popup exists, the adapter is stored in the field for showPopupWindow to attach.
     * Afterwards it goes straight to the list and the field is left as it was.
     */
    var adapter: BaseAdapter? = null
        set(value) {
            if (popupWindow != null) {
                popupWindow?.contentListView?.adapter = value
            } else {
                field = value
            }
        }

    var onAlbumPopLayoutListener: AlbumPopLayoutListener? = null
    var selectConfig: MaterialSelectPageCfg? = null
    /**
     * A y coordinate for the popup's bottom; 0 means unset and selects the screen-based height.
     */
    var popupBottomPosition = 0

    /**
     * true turns the indicator icon by 180 degrees and false resets it to 0.
     */
    fun updateIndicator(arrowTop: Boolean) {
        if (arrowTop) {
            findViewById<ImageView>(R.id.indicatorIv).rotation = 180f
        } else {
            findViewById<ImageView>(R.id.indicatorIv).rotation = 0f
        }
    }

    fun setTitle(str: String) {
        findViewById<TextView>(R.id.albumNameTv).text = str
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
    }

    /**
     * Example: popupBottomPosition 1800 and a parent whose visible bottom is 300 give 1500. When
     * it is unset or gives 0 or less, the height is screen height minus the theme dimension minus
     * an OPPO-only cutout value, e.g. 2400 - 132 - 0 = 2268. A nonzero popupBottomPosition
     * requires the parent to be a View.
     */
    private val popupWindowHeight: Int
        get() {
            var popupTop = 0
            if (popupBottomPosition != 0) {
                val parentRect = Rect()
                (parent as View).getGlobalVisibleRect(parentRect)
                popupTop = popupBottomPosition - parentRect.bottom
            }
            if (popupTop > 0) {
                return popupTop
            }
            var cutoutHeight = 0
            if (RomUtils.isManufacturer("oppo")) {
                val cutoutProvider: CutoutProvider by CutoutProviderHolder.lazyCutoutProvider
                if (cutoutProvider.hasCutout(getContext())) {
                    val cutoutProvider2: CutoutProvider by CutoutProviderHolder.lazyCutoutProvider
                    val arrays = cutoutProvider2.getCutoutRects(getContext())
                    // The cutout value is taken only when getCutoutRects returns at least two
                    // entries; otherwise it stays 0.
                    if (arrays.size >= 2) {
                        cutoutHeight = arrays[1]
                    }
                }
            }
            val navigationBarHeight = resources.getDimensionPixelSize(dimen.xhs_theme_dimension_44)
            return ScreenUtils.getScreenHeight(getContext()) - navigationBarHeight - cutoutHeight
        }

    interface AlbumPopLayoutListener {
        fun onExpandStateChanged(view: View?, arrowTop: Boolean)

        fun onPositionSelected(position: Int)
    }

    /**
     * All three constructors inflate the same header layout and install the same toggle.
     * Dismissing goes through CommonListPopWindow.dismiss, which animates before closing.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext())
            .inflate(R.layout.capa_material_album_popup_layout, this, true)
        setOnClickListener {
            if (popupWindow?.isShowing == true) {
                popupWindow?.dismiss()
            } else {
                showPopupWindow(this)
            }
        }
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(getContext())
            .inflate(R.layout.capa_material_album_popup_layout, this, true)
        setOnClickListener {
            if (popupWindow?.isShowing == true) {
                popupWindow?.dismiss()
            } else {
                showPopupWindow(this)
            }
        }
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleRes: Int) : super(
        context,
        attributeSet,
        defStyleRes
    ) {
        LayoutInflater.from(getContext())
            .inflate(R.layout.capa_material_album_popup_layout, this, true)
        setOnClickListener {
            if (popupWindow?.isShowing == true) {
                popupWindow?.dismiss()
            } else {
                showPopupWindow(this)
            }
        }
    }
}
