/*
 * Reuses TextLayoutType2View with the label and spacer hidden, so only the date remains, and takes
 * its bottom margin from the style 3 sizing.
 */
package com.soltarex.widgets.textlayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import sizing.TextLayoutSizes

/**
 *
 * 类说明：矩形水印样式2-1布局
 *
 */
class TextLayoutType3View @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : TextLayoutType2View(context,attrs){
    init {
        binding.tvDailyLabel.visibility = View.GONE
        // GONE rather than INVISIBLE, so neither view keeps any space in the layout.
        binding.vBlankSpace.visibility = View.GONE
    }

    override fun updateBottomMargin(text: String) {
        val calBottomPadding = (TextLayoutSizes.bottomMarginDp(3,text)  * resources.displayMetrics.density).toInt()
        val layoutParams = binding.containerLayout.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = calBottomPadding
        binding.containerLayout.layoutParams = layoutParams
    }
}
