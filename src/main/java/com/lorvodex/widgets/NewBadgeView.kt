/*
 * Positions a badge inside a FrameLayout parent by rewriting its layout params from badgePosition
 * and the inherited margins. Existing margin params are reused, otherwise wrap-content params are
 * created, and the result is assigned back to the view.
 */
package com.lorvodex.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * 角标
 */
class NewBadgeView : BadgeView {

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context,attrs: AttributeSet?) : super(context,attrs) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {

    }

    fun setTextSize(size:Int){

    }

    override fun applyLayoutParams() {
        //注意：父容器必须为FrameLayout布局
        var lps: FrameLayout.LayoutParams
        val badgeLp = layoutParams
        // Existing margin params are kept so settings not touched below survive; params that are
        // margin params but not FrameLayout ones fail the cast that follows.
        lps = (if (badgeLp != null && badgeLp is ViewGroup.MarginLayoutParams) {
            badgeLp
        } else {
            FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT)
        }) as FrameLayout.LayoutParams
        lps.width = FrameLayout.LayoutParams.WRAP_CONTENT
        lps.height = FrameLayout.LayoutParams.WRAP_CONTENT
        // Positions 1 to 4 pin a corner, with margins on its two outer sides; 5 centres the badge
        // and 6 centres it vertically on the right, both without margins. Any other value leaves
        // gravity and margins as they were.
        when (badgePosition) {
            1 -> {
                lps.gravity = Gravity.LEFT or Gravity.TOP
                lps.setMargins(horizontalMargin, verticalMargin, 0, 0)
            }
            2 -> {
                lps.gravity = Gravity.RIGHT or Gravity.TOP
                lps.setMargins(0, verticalMargin, horizontalMargin, 0)
            }
            3 -> {
                lps.gravity = Gravity.LEFT or Gravity.BOTTOM
                lps.setMargins(horizontalMargin, 0, 0, verticalMargin)
            }
            4 -> {
                lps.gravity = Gravity.RIGHT or Gravity.BOTTOM
                lps.setMargins(0, 0, horizontalMargin, verticalMargin)
            }
            5 -> {
                lps.gravity = Gravity.CENTER
                lps.setMargins(0, 0, 0, 0)
            }
            6 -> {
                lps.gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
                lps.setMargins(0, 0, 0, 0)
            }
        }
        // Reassigning applies the changes and requests a new layout.
        layoutParams = lps
    }

     fun setViewBackgroundResource(resid: Int){
            setBackgroundResource(resid)
    }
}
