/*
 * A LinearLayout whose height is capped at half the screen height: onMeasure swaps the parent's
 * height spec for an AT_MOST spec of that size.
 */
package com.soltarex.chat.conversation.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.lorvodex.utils.core.ScreenUtils

class FunctionPanelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {
    init {
        val maxHeight = ScreenUtils.getScreenHeight(context) / 2

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxHeight = ScreenUtils.getScreenHeight(context!!) / 2
        // The incoming spec is discarded, so even an EXACTLY height becomes at most 1200 px on a
        // 2400 px screen.
        val heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
