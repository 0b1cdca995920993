/*
 * Exposes StrokeTextView to React Native as EmojiStrokeText and maps each JS prop onto a view
 * setter. createViewInstance first applies defaults: stroke mode 1, black stroke, white 14 text,
 * font padding, and start gravity centred vertically. Each setter then overrides one attribute
 * when React sends that prop. Weight and style share one typeface, so each of those two setters
 * reads the other attribute back from the view before rebuilding it. Colour props fall back to the
 * creation defaults when they are missing or cannot be parsed.
 */
package com.soltarex.reactnative.views

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.soltarex.base.widgets.StrokeTextView

/**
 * 文本描边能力
 */
class EmojiStrokeTextViewManager : SimpleViewManager<StrokeTextView>() {

    companion object {
        /**
         * getName returns this, and it is the component name React Native registers for this
         * manager.
         */
        const val REACT_CLASS = "EmojiStrokeText"

        /**
         * These are the accepted strokeMode strings, compared after lowercasing.
         */
        private const val MODE_PAINT = "paint"
        private const val MODE_BITMAP = "bitmap"
    }

    override fun createViewInstance(context: ThemedReactContext): StrokeTextView {
        val stroke = StrokeTextView(context)
        // Mode 1 is the same integer that setStrokeMode uses for "bitmap" and for unknown values.
        stroke.setStrokeMode(1)
        stroke.setStrokeColor(Color.BLACK)
        stroke.setTextColor(Color.WHITE)
        stroke.setTextSize(14f)
        stroke.setIncludeFontPadding(true)
        stroke.setGravity(Gravity.START or Gravity.CENTER_VERTICAL)
        return stroke
    }

    override fun getName(): String = REACT_CLASS

    @ReactProp(name = "text")
    fun setText(view: StrokeTextView, text: String?) {
        // Null text becomes an empty string, which clears the view.
        view.setText(text.orEmpty())
    }

    @ReactProp(name = "fontSize", defaultFloat = 14f)
    fun setFontSize(view: StrokeTextView, sp: Float) {
        view.setTextSize(sp)
    }

    @ReactProp(name = "fontWeight")
    fun setFontWeight(view: StrokeTextView, weight: String?) {
        // The current italic state is kept, so setting the weight alone does not drop italics.
        applyTypeface(view, weight, currentItalic(view))
    }

    @ReactProp(name = "fontStyle")
    fun setFontStyle(view: StrokeTextView, style: String?) {
        // Only "italic", in any case, turns italics on. Anything else, including null, turns them
        // off.
        val isItalic = style?.lowercase() == "italic"
        applyTypeface(view, currentWeight(view), isItalic)
    }

    @ReactProp(name = "numberOfLines", defaultInt = 0)
    fun setNumberOfLines(view: StrokeTextView, lines: Int) {
        // Zero or a negative value means no line limit, expressed as Int.MAX_VALUE.
        if (lines <= 0) {
            view.setMaxLines(Int.MAX_VALUE)
        } else {
            view.setMaxLines(lines)
        }
    }

    @ReactProp(name = "ellipsizeMode")
    fun setEllipsizeMode(view: StrokeTextView, mode: String?) {
        // "head" and "middle" map to their own TruncateAt values. "clip", "byword" and "bychar"
        // disable ellipsis with null. Null, "tail" and any other value put the ellipsis at the
        // end.
        val truncate = when (mode?.lowercase()) {
            "head" -> TextUtils.TruncateAt.START
            "middle" -> TextUtils.TruncateAt.MIDDLE
            "clip" -> null
            "byword" -> null
            "bychar" -> null
            else -> TextUtils.TruncateAt.END
        }
        view.setEllipsize(truncate)
        // The current text is set again, then layout and redraw are requested, so the new
        // truncation is applied to text already shown.
        view.setText(view.getText())
        view.requestLayout()
        view.invalidate()
    }

    @ReactProp(name = "textAlign")
    fun setTextAlign(view: StrokeTextView, align: String?) {
        // Only "center" and "right" are recognised; "left", other values and null fall to start.
        // Every case keeps vertical centring.
        val gravity = when (align?.lowercase()) {
            "center" -> Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            "right" -> Gravity.END or Gravity.CENTER_VERTICAL
            else -> Gravity.START or Gravity.CENTER_VERTICAL
        }
        view.setGravity(gravity)
    }

    @ReactProp(name = "lineHeight", defaultFloat = 0f)
    fun setLineHeight(view: StrokeTextView, lineHeightPx: Float) {
        // Zero, the default, or a negative value leaves the line height unchanged. Positive values
        // truncate to an int of at least 1, so 0.5 becomes 1.
        if (lineHeightPx > 0f) {
            view.setLineHeight(lineHeightPx.toInt().coerceAtLeast(1))
        }
    }

    @ReactProp(name = "letterSpacing", defaultFloat = 0f)
    fun setLetterSpacing(view: StrokeTextView, em: Float) {
        view.setLetterSpacing(em)
    }

    @ReactProp(name = "textColor")
    fun setTextColor(view: StrokeTextView, color: String?) {
        view.setTextColor(parseColor(color, Color.WHITE))
    }

    @ReactProp(name = "strokeColor")
    fun setStrokeColor(view: StrokeTextView, color: String?) {
        view.setStrokeColor(parseColor(color, Color.BLACK))
    }

    @ReactProp(name = "strokeWidth", defaultFloat = 0f)
    fun setStrokeWidth(view: StrokeTextView, widthPx: Float) {
        // Negative widths are clamped to 0.
        view.setStrokeWidth(if (widthPx < 0f) 0f else widthPx)
    }

    @ReactProp(name = "strokeMode")
    fun setStrokeMode(view: StrokeTextView, mode: String?) {
        // "paint" maps to 0, while "bitmap", null and any other value map to 1.
        val modeInt = when (mode?.lowercase()) {
            MODE_PAINT -> 0
            MODE_BITMAP -> 1
            else -> 1
        }
        view.setStrokeMode(modeInt)
    }

    @ReactProp(name = "includeFontPadding", defaultBoolean = true)
    fun setIncludeFontPadding(view: StrokeTextView, include: Boolean) {
        view.setIncludeFontPadding(include)
    }

    private fun applyTypeface(view: StrokeTextView, weight: String?, italic: Boolean) {
        // Only the literal "bold" sets bold, so a numeric weight such as "700" gives a normal
        // weight.
        val isBold = weight?.lowercase() == "bold"
        val style = when {
            isBold && italic -> Typeface.BOLD_ITALIC
            isBold -> Typeface.BOLD
            italic -> Typeface.ITALIC
            else -> Typeface.NORMAL
        }
        // With no typeface set, Typeface.DEFAULT is used. The family is rebuilt as NORMAL, and the
        // combined style goes through the style argument of the two-argument setTypeface.
        val current = view.getTypeface() ?: Typeface.DEFAULT
        view.setTypeface(Typeface.create(current, Typeface.NORMAL), style)
    }

    private fun currentWeight(view: View): String {
        // Returns "normal" when the view is not a StrokeTextView or has no typeface. Otherwise
        // bold is read from the typeface itself.
        val textView = view as? StrokeTextView ?: return "normal"
        return if (textView.getTypeface()?.isBold == true) "bold" else "normal"
    }

    private fun currentItalic(view: View): Boolean {
        val textView = view as? StrokeTextView ?: return false
        return textView.getTypeface()?.isItalic == true
    }

    private fun parseColor(value: String?, fallback: Int): Int {
        // Null or blank values use the fallback, and so does any string that Color.parseColor
        // rejects, such as "#12".
        if (value.isNullOrBlank()) return fallback
        return try {
            Color.parseColor(value)
        } catch (_: Exception) {
            fallback
        }
    }
}
