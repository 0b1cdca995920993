/*
 * Inflates a watermark layout and implements WatermarkTextLayout, but only the bottom margin
 * responds, while date, text size and typeface calls leave the views unchanged.
 */
package com.soltarex.widgets.textlayout

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.soltarex.base.widgets.databinding.ViewTextLayoutType1Binding
import sizing.TextLayoutSizes
import watermark.WatermarkTextLayout

/**
 *
 * 类说明：矩形水印样式1布局
 *
 */
class TextLayoutType1View @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context,attrs),WatermarkTextLayout{
    private val binding:  ViewTextLayoutType1Binding = ViewTextLayoutType1Binding.inflate(LayoutInflater.from(context), this)

    override fun updateDate(text: String) {


    }

    override fun updateTextSize(text: String) {

    }

    override fun updateBottomMargin(text: String) {
        // The dp value from the style 1 sizing is scaled by density and truncated, so 6.5dp at
        // density 3 gives 19px.
        val calBottomPadding = (TextLayoutSizes.bottomMarginDp(1,text)  * resources.displayMetrics.density).toInt()
        val layoutParams = binding.signIcon.layoutParams as MarginLayoutParams
        layoutParams.bottomMargin = calBottomPadding
        // Setting the params again requests a new layout, which editing the margin alone would not
        // do.
        binding.signIcon.layoutParams = layoutParams
    }

    override fun updateTypeface(typeface: Typeface) {

    }


}
