/*
 * Shows a label and a date and updates them through WatermarkTextLayout: the date text, a shared
 * text size, the container's bottom margin and a shared typeface. It is open so
 * TextLayoutType3View can reuse the binding and change only the margin rule.
 */
package com.soltarex.widgets.textlayout

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.soltarex.base.widgets.databinding.ViewTextLayoutType2Binding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import sizing.TextLayoutSizes
import watermark.WatermarkTextLayout

/**
 *
 * 类说明：矩形水印样式2布局
 *
 */
open class TextLayoutType2View @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context,attrs),WatermarkTextLayout{
    /**
     * Public so the subclass can reach its views, and inflating with this as parent attaches the
     * layout during construction.
     */
    val binding:  ViewTextLayoutType2Binding = ViewTextLayoutType2Binding.inflate(LayoutInflater.from(context), this)

    init {
        // 初始化日期
        binding.tvDailyDate.text = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(Date())
    }

    override fun updateDate(text: String) {
        // Expects dashed input, so yyyy-MM-dd becomes yyyy.MM.dd, and text without dashes is shown
        // as given.
        binding.tvDailyDate.text = text.replace("-",".")
    }

    override fun updateTextSize(text: String) {
        // Both views get the same size, computed from the style 2 sizing and the text.
        val calDp = TextLayoutSizes.textSizeSp(2,text)
        binding.tvDailyLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,calDp)
        binding.tvDailyDate.setTextSize(TypedValue.COMPLEX_UNIT_SP,calDp)
    }

    override fun updateBottomMargin(text: String) {
        val calBottomPadding = (TextLayoutSizes.bottomMarginDp(2,text)  * resources.displayMetrics.density).toInt()
        val layoutParams = binding.containerLayout.layoutParams as MarginLayoutParams
        layoutParams.bottomMargin = calBottomPadding
        binding.containerLayout.layoutParams = layoutParams
    }

    override fun updateTypeface(typeface: Typeface) {
        binding.tvDailyLabel.typeface = typeface
        binding.tvDailyDate.typeface = typeface
    }

}
