package com.lorvodex.ui.roudview

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View

/**
 * The rounded views' background settings: the caller sets the colours (`color { normal = "#RRGGBB" }`)
 * and update() paints the view's background with them, keeping the shape (corners) of a shape
 * background the view already has.
 */
class RoundViewDelegate(private val view: View) {
    val colors = Colors()

    fun color(block: Colors.() -> Unit) {
        colors.block()
    }

    fun update() {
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
