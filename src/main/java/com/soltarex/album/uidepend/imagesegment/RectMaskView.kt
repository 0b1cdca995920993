/*
 * Draws a translucent layer over the whole view with a square hole at its centre, optionally
 * outlined by a stroked border. The square's side is rectSizePx when positive, and the view width
 * otherwise. getRectSizePx reports that same side, so the activity's crop covers exactly what is
 * drawn. Each setter stores its value and calls invalidate, which schedules a redraw with the new
 * look.
 */
package com.soltarex.album.uidepend.imagesegment

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class RectMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var maskColor: Int = Color.parseColor("#B3000000")
    /**
     * Zero means no size was set, and the view width is used instead.
     */
    private var rectSizePx: Int = 0
    private var showBorder: Boolean = true
    private var borderColor: Int = Color.parseColor("#66FFFFFF")
    private var borderWidth: Float = 1f

    /**
     * One Paint is shared for the fill and the border. onDraw switches its style between them.
     */
    private val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    private val path = Path()
    private val rect = RectF()

    init {
        setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val centerX = width / 2f
        val centerY = height / 2f
        // Example: a 1080x1920 view with no size set gives side 1080 and a square from (0, 420) to
        // (1080, 1500).
        val side = if (rectSizePx > 0) rectSizePx else width
        val half = side / 2f

        val left = centerX - half
        val top = centerY - half
        val right = centerX + half
        val bottom = centerY + half

        path.reset()
        // 外层顺时针、内层逆时针，使中间方形区域镂空
        path.addRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            Path.Direction.CW
        )
        rect.set(left, top, right, bottom)
        // Opposite directions cancel under the path's default winding fill, which leaves the
        // square undrawn.
        path.addRect(rect, Path.Direction.CCW)

        paint.style = Paint.Style.FILL
        paint.color = maskColor
        canvas.drawPath(path, paint)

        if (showBorder) {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = borderWidth
            paint.color = borderColor
            canvas.drawRect(rect, paint)
            // Restores FILL so the paint is left in the state the next fill expects.
            paint.style = Paint.Style.FILL
        }
    }

    /**
     * Uses the same rule as onDraw, and returns 0 before layout when no size is set.
     */
    fun getRectSizePx(): Int {
        return if (rectSizePx > 0) rectSizePx else width
    }

    fun setMaskColor(color: Int) {
        maskColor = color
        invalidate()
    }

    fun setRectSize(size: Int) {
        rectSizePx = size
        invalidate()
    }

    fun setShowBorder(show: Boolean) {
        showBorder = show
        invalidate()
    }

    fun setBorderColor(color: Int) {
        borderColor = color
        invalidate()
    }

    fun setBorderWidth(width: Float) {
        borderWidth = width
        invalidate()
    }
}
