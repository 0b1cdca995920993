/*
 * Focusable popup whose content is a mask view and a list that slides down from above when shown
 * and slides back up before the window closes. showAsDropDown shows the mask and animates the list
 * in once it is laid out. dismiss is overridden to run animateDismiss, which calls the real
 * PopupWindow dismiss only when the slide-up ends. Taps on the mask dismiss the window, and item
 * clicks go to ListItemClickListener.
 */
package com.soltarex.album.select.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ListView
import android.widget.PopupWindow

import callbacks.AnimatorEndListener
import callbacks.ListItemClickListener

import com.soltarex.album.R
import com.soltarex.album.api.data.MaterialSelectPageCfg

import ext.setGone
import app.upload.SdkHelper
import ext.setVisible

class CommonListPopWindow : FixedPopupWindow {

    companion object {
        const val defaultMode = 0x00
    }

    var selectConfig: MaterialSelectPageCfg? = null
    var itemSelectListener: ItemSelectListener? = null
    var contentListView: ListView? = null
    private var maskView: View? = null

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null) : super(context) {
        val inflate = LayoutInflater.from(context)
            .inflate(
                R.layout.capa_common_layout_list_popup,
                null
            )
        contentView = inflate
        // A background drawable together with isOutsideTouchable lets touches outside the window
        // dismiss it.
        setBackgroundDrawable(ColorDrawable(0))
        isFocusable = true
        isOutsideTouchable = true
        maskView = inflate.findViewById(R.id.popMaskView)
        val listView = inflate.findViewById<ListView>(R.id.contentListView)
        if (listView != null) {
            contentListView = listView
            // showAsDropDown makes the list visible again only when its slide-in starts.
            SdkHelper.setInvisible(listView)
        }
        contentListView?.setOnItemClickListener(ListItemClickListener(this))
        maskView?.setOnClickListener { dismiss() }
    }

    /**
     * defStyle is ignored; this constructor behaves like the two-argument one.
     */
    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : this(context, attributeSet)

    /**
     * Every dismiss request, including mask taps, runs the slide-up animation first.
     */
    override fun dismiss() {
        animateDismiss()
    }

    override fun setOnDismissListener(onDismissListener: PopupWindow.OnDismissListener?) {
        super.setOnDismissListener(onDismissListener)
        maskView.setGone()
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        super.showAsDropDown(anchor, xoff, yoff, gravity)
        maskView.setVisible()
        // Posting waits for layout so the list's height is real. A 900 px list starts at
        // translationY -900 and reaches 0 over 300 ms. setListener(null) clears any end listener
        // left by an earlier dismiss animation, because otherwise the end of this animation would
        // close the window again.
        contentView.post {
            contentListView?.let {
                it.translationY = -it.height.toFloat()
                it.setVisible()
                it.animate()
                    .translationY(0f)
                    .setDuration(300L)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .setListener(null)
                    .start()
            }
        }
    }

    // 列表上滑收起后再真正关闭弹窗
    fun animateDismiss() {
        // super.dismiss() here is PopupWindow's own dismiss, which bypasses the override above and
        // avoids recursion.
        val onAnimationEnd = { super.dismiss() }
        contentListView?.also { it ->
            val height = it.height
            // Starting a new animate() on the list cancels a show animation that is still running,
            // so the slide-up starts from the current position.
            it.clearAnimation()
            it.animate()
                .translationY(-height.toFloat())
                .setDuration(300L)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setListener(AnimatorEndListener(onAnimationEnd))
                .start()
        }
    }

    interface ItemSelectListener {
        fun onItemSelected(pos: Int)
    }
}
