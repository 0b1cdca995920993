/*
 * A small map marker view: a ConstraintLayout given a 28dp-square layout size that holds a
 * background image view and an icon image view, drawn at reduced opacity. Both image views are
 * lazy, but init adds them at once, so they always exist after construction.
 */
package com.lorvodex.redmap.basepoimap.marker.views.mini

import android.util.TypedValue
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.LifecycleLogUtils

class MapSimpleMiniMarkerView(context: Context) : ConstraintLayout(context, null, 0) {

    @JvmField
    val hostContext: Context = context

    private val poiMiniBgView: ImageView by lazy { ImageView(context) }

    private val poiMiniIconView: ImageView by lazy { ImageView(context) }
    @JvmField
    val backgroundDrawable: Drawable? = null

    init {
        // 28dp square
        layoutParams = LayoutParams(LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 28.0f).toInt(), LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 28.0f).toInt())
        // The background is added before the icon so the icon is drawn on top of it.
        addView(poiMiniBgView)
        addView(poiMiniIconView)
        alpha = 0.76f
    }

      companion object {
        const val ZERO = 0
    }

}
