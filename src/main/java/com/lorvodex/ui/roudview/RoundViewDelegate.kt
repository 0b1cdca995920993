package com.lorvodex.ui.roudview

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import indicator.ColorHolder
import skin.SkinManager

/**
 * The rounded views' background settings: the caller sets the colours (`color { normal = "#RRGGBB" }`)
 * and update() paints the view's background with them, keeping the shape (corners) of a shape
 * background the view already has. A round dot (RoundView) is given its colours through normalState
 * (normal and selected, day and night), and update() paints it as an oval that follows isSelected.
 */
class RoundViewDelegate(private val view: View) {
    val colors = Colors()

    fun color(block: Colors.() -> Unit) {
        colors.block()
    }

    val normalState = ColorHolder()

    /** One radius for every corner, and single corners over it (px); update() applies whichever was set. */
    @JvmField val radius = Radius()
    @JvmField val cornerRadii = CornerRadii()

    fun update() {
        if (view is RoundView) {
            val night = SkinManager.getInstance().skinConfig.skin_index == SkinManager.SKIN_NIGHT
            val states = StateListDrawable()
            states.addState(intArrayOf(android.R.attr.state_selected), GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(if (night) normalState.selectedNightColor else normalState.selectedColor)
            })
            states.addState(intArrayOf(), GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(if (night) normalState.defaultNightColor else normalState.defaultColor)
            })
            view.background = states
            return
        }
        val normal = colors.normal
        val corners = cornerRadii
        val hasCorners = radius.value != null || corners.topLeft != null || corners.topRight != null ||
            corners.bottomRight != null || corners.bottomLeft != null
        if (normal == null && !hasCorners) return
        val current = view.background
        val background = (current as? GradientDrawable)?.mutate() as? GradientDrawable
            ?: GradientDrawable().also { if (current is ColorDrawable) it.setColor(current.color) }
        if (normal != null) background.setColor(Color.parseColor(normal))
        if (hasCorners) {
            val all = radius.value ?: 0f
            val tl = corners.topLeft ?: all
            val tr = corners.topRight ?: all
            val br = corners.bottomRight ?: all
            val bl = corners.bottomLeft ?: all
            background.cornerRadii = floatArrayOf(tl, tl, tr, tr, br, br, bl, bl)
        }
        view.background = background
    }

    class Radius {
        @JvmField var value: Float? = null
    }

    class CornerRadii {
        @JvmField var topLeft: Float? = null
        @JvmField var topRight: Float? = null
        @JvmField var bottomRight: Float? = null
        @JvmField var bottomLeft: Float? = null
    }

    class Colors {
        /** The background colour in the normal state, as "#RRGGBB" or "#AARRGGBB". */
        var normal: String? = null
    }
}
