package com.soltarex.base.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.text.TextPaint
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that can outline its text: with a stroke mode other than 0, each line is drawn first
 * with the stroke paint (a stroked copy of the text paint, in [strokeColor]) and then filled as
 * usual on top.
 */
class StrokeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val strokePaint: TextPaint by lazy { TextPaint(paint).apply { color = Color.WHITE; style = android.graphics.Paint.Style.STROKE; strokeWidth = android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 2f, android.content.res.Resources.getSystem().displayMetrics) } }

    private var strokeMode = 0

    private var strokeColor = Color.WHITE

    fun setStrokeMode(mode: Int) {
        strokeMode = mode
        invalidate()
    }

    fun setStrokeColor(color: Int) {
        strokeColor = color
        invalidate()
    }

    /** The outline's width in pixels (2dp until set). */
    fun setStrokeWidth(width: Float) {
        strokePaint.strokeWidth = width
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val textLayout = layout
        if (strokeMode != 0 && textLayout != null) {
            val paint = strokePaint
            paint.color = strokeColor
            paint.textSize = textSize
            paint.typeface = typeface
            paint.letterSpacing = letterSpacing
            val content = textLayout.text
            canvas.save()
            val gravityV = gravity and Gravity.VERTICAL_GRAVITY_MASK
            val spare = measuredHeight - extendedPaddingTop - extendedPaddingBottom - textLayout.height
            val vOffset = if (gravityV == Gravity.TOP || spare <= 0) 0 else if (gravityV == Gravity.BOTTOM) spare else spare shr 1
            canvas.translate(compoundPaddingLeft.toFloat(), (extendedPaddingTop + vOffset).toFloat())
            for (line in 0 until textLayout.lineCount) {
                canvas.drawText(
                    content, textLayout.getLineStart(line), textLayout.getLineVisibleEnd(line),
                    textLayout.getLineLeft(line), textLayout.getLineBaseline(line).toFloat(), paint
                )
            }
            canvas.restore()
        }
        super.onDraw(canvas)
    }
}
