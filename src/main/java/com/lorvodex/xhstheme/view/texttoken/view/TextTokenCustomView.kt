/*
 * Text view that styles itself from TypeScaleTable. applyToken picks a table entry from a
 * TextStyle index and the saved font size setting. It sets the typeface and text size, builds a
 * TokenSpan from the entry's line height, and then reassigns the text so the overridden setText
 * wraps it in that span. The span stays in tokenSpan and is applied on every later setText call.
 * Construction reads the tokenName attribute: the layout preview only sets the size, while a
 * running app applies the full token.
 */
package com.lorvodex.xhstheme.view.texttoken.view

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.typography.AppHolder
import app.typography.ManufacturerUtil
import app.typography.TextStyle
import app.typography.TokenSpan
import app.typography.TypeScaleTable
import appearance.FontLoader
import appstate.AppContext
import com.lorvodex.xhstheme.R
import unnamed.LifecycleLogUtils

open class TextTokenCustomView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * Null until applyToken runs, including during the superclass constructor, so any text set
     * before then is not wrapped until applyToken reassigns it.
     */
    var tokenSpan: TokenSpan? = null

    /**
     * Index into each style's weights array. It stays 5 unless init replaces it with
     * ManufacturerUtil.getBrandCode() when the tokenName attribute is set.
     */
    var styleIndex: Int = 5

    init {
        if (isInEditMode) {
            val attr = context.theme.obtainStyledAttributes(attrs, R.styleable.TextTokenCustomView, defStyleAttr, 0)
            try {
                val tokenNameIndex = attr.getInt(R.styleable.TextTokenCustomView_tokenName, -1)
                val style = TypeScaleTable.styles[tokenNameIndex]
                if (style != null) {
                    this.setTextSize(style.size)
                }
            } finally {
                attr.recycle()
            }

        } else {
            val attr = context.theme.obtainStyledAttributes(attrs, R.styleable.TextTokenCustomView, defStyleAttr, 0)
            try {
                val tokenNameIndex = attr.getInt(R.styleable.TextTokenCustomView_tokenName, -1)
                if (tokenNameIndex != -1) {

                    styleIndex = ManufacturerUtil.getBrandCode()
                    applyToken(tokenNameIndex)
                }
            } finally {
                attr.recycle()
            }

        }
    }

    /**
     * Example: with N TextStyle values and saved setting 2, index 3 reads entry 3 + 2N. Any other
     * setting, including the missing value -1, reads index itself. The !! throws if that entry is
     * absent.
     */
    fun applyToken(index: Int) {
        val preferences: SharedPreferences = AppHolder.application.getSharedPreferences("font_size_setting", Context.MODE_PRIVATE)
        val fontIndex = preferences.getInt("font_size_setting", -1)
        // Larger font size settings use the later blocks of the style table
        val calcIndex: Int = when (fontIndex) {
            1 -> index + TextStyle.values().size
            2 -> index + TextStyle.values().size * 2
            else -> index
        }
        val style = TypeScaleTable.styles[calcIndex]!!
        val fontWeight = style.weights[styleIndex]
        val fontFamily = style.family.id
        var baseTypeface = FontLoader.loadTypeface(context, 0)

        // Family id 1 uses the bundled number fonts
        baseTypeface = if (!(AppContext.useCustomFont || fontFamily == 1)) {
            Typeface.create(baseTypeface, fontWeight, false)
        } else {
            if (fontFamily == 1) {
                when (style.emphasis) {
                    1 -> {
                        Typeface.createFromAsset(context.assets, "fonts/REDNumber-Medium.ttf")
                    }
                    2 -> {
                        Typeface.create(Typeface.createFromAsset(context.assets, "fonts/REDNumber-Medium.ttf"), Typeface.BOLD)
                    }
                    else -> {
                        Typeface.createFromAsset(context.assets, "fonts/REDNumber-Regular.ttf")

                    }
                }
            } else {
                // Emphasis 1 requests Typeface.BOLD, emphasis 2 passes the literal 2, and anything
                // else passes Typeface.NORMAL.
                when (style.emphasis) {
                    1 -> {
                        FontLoader.loadWeighted(context, Typeface.BOLD)
                    }
                    2 -> {
                        FontLoader.loadWeighted(context, 2)
                    }
                    else -> {
                        FontLoader.loadWeighted(context,  Typeface.NORMAL)
                    }
                }
            }
        }
        typeface = baseTypeface

        val fontSize = style.size
        // setTextSize(float) uses sp and follows the system font scale. Once a setting is saved,
        // dp is used instead, and the line height below makes the same unit choice.
        if (fontIndex == -1) {
            this.setTextSize(fontSize)
        } else {
            this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize)
        }
        val lineHeight = style.lineHeight
        val dipSize = if (fontIndex == -1) {
            LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_SP, lineHeight.toFloat())
        } else {
            LifecycleLogUtils.dipToPixels(TypedValue.COMPLEX_UNIT_DIP, lineHeight.toFloat())
        }
        tokenSpan = TokenSpan(dipSize.toInt())
        // Reassigning the text after replacing tokenSpan makes setText rebuild it with the new
        // span. Without this, the current text would keep the old span or none.
        text = text
        invalidate()
    }

    final override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // Null or empty text skips the span. Otherwise the span covers the whole text with
        // exclusive bounds.
        if (tokenSpan != null && !text.isNullOrEmpty()) {
            val ss = SpannableString(text)
            ss.setSpan(
                tokenSpan,
                0,
                ss.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            super.setText(ss, type)
        } else {
            super.setText(text, type)
        }
    }

    open fun setTokenName(token: TextStyle) {
        applyToken(token.ordinal)

    }
}
