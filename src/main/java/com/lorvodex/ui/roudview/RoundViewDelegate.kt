package com.lorvodex.ui.roudview

import android.graphics.Color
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
        val normal = colors.normal ?: return
        val background = (view.background as? GradientDrawable)?.mutate() as? GradientDrawable
            ?: GradientDrawable()
        background.setColor(Color.parseColor(normal))
        view.background = background
    }

    class Colors {
        /** The background colour in the normal state, as "#RRGGBB" or "#AARRGGBB". */
        var normal: String? = null
    }
}
