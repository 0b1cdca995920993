/*
 * Shows the date as three labelled lines for day, month and year, and implements
 * WatermarkTextLayout over them. The init block formats today's date with dashes and passes it
 * through updateDate, so the initial text and later updates share one parsing path. Text size and
 * typeface apply to all three labels alike, and the bottom margin uses the style 4 sizing.
 */
package com.soltarex.widgets.textlayout

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.soltarex.base.widgets.databinding.ViewTextLayoutType4Binding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import sizing.TextLayoutSizes
import watermark.WatermarkTextLayout

/**
 *
 * 类说明：矩形水印样式4布局
 *
 */
class TextLayoutType4View @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context,attrs),WatermarkTextLayout{
    private val binding:  ViewTextLayoutType4Binding = ViewTextLayoutType4Binding.inflate(LayoutInflater.from(context), this)

    init {
        // 初始化日期
        val dateStr = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        // binding is already assigned here, because property initializers and init blocks run in
        // declaration order.
        updateDate(dateStr)
    }

    override fun updateDate(text: String) {
        // 把 yyyy-MM-dd 格式的日期拆成年月日
        val split = text.split("-")
        if(split.size == 3){
            // Parts are shown in reverse input order, each as a name in brackets, a colon and the
            // value, for example (Day):05.
            binding.tvDayLabel.text =  String.format("(%s):%s", "Day", split[2])
            binding.tvMonthLabel.text =  String.format("(%s):%s", "Month", split[1])
            binding.tvYearLabel.text =  String.format("(%s):%s", "Year", split[0])
        }
    }

    override fun updateTextSize(text: String) {
        val calDp = TextLayoutSizes.textSizeSp(4,text)
        binding.tvDayLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,calDp)
        binding.tvMonthLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,calDp)
        binding.tvYearLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,calDp)
    }

    override fun updateBottomMargin(text: String) {
        // Uses the same conversion as the other styles: dp from the style 4 sizing times density,
        // truncated to whole pixels.
        val calBottomPadding = (TextLayoutSizes.bottomMarginDp(4,text)  * resources.displayMetrics.density).toInt()
        val layoutParams = binding.containerLayout.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = calBottomPadding
        binding.containerLayout.layoutParams = layoutParams
    }

    override fun updateTypeface(typeface: Typeface) {
        binding.tvDayLabel.typeface = typeface
        binding.tvMonthLabel.typeface = typeface
        binding.tvYearLabel.typeface = typeface
    }

}
