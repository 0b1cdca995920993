package com.soltarex.album.api.ui.loading

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring that fills clockwise from the top with an upload's progress (0 to 100): the reached part
 * in white over a grey track, the ring as wide as setReachedWidth says.
 */
class RoundProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.argb(0x66, 0xFF, 0xFF, 0xFF)
    }
    private val reachedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = Color.WHITE
    }
    private val oval = RectF()

    /** 0 to 100. */
    private var reached: Int = 0

    /** Values outside 0 to 100 are clamped. */
    fun setProgress(progress: Int) {
        reached = progress.coerceIn(0, 100)
        invalidate()
    }

    /** The ring's width in pixels. */
    fun setReachedWidth(width: Int) {
        trackPaint.strokeWidth = width.toFloat()
        reachedPaint.strokeWidth = width.toFloat()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = reachedPaint.strokeWidth / 2
        oval.set(paddingLeft + inset, paddingTop + inset,
            width - paddingRight - inset, height - paddingBottom - inset)
        canvas.drawArc(oval, 0f, 360f, false, trackPaint)
        canvas.drawArc(oval, -90f, 360f * reached / 100, false, reachedPaint)
    }
}
