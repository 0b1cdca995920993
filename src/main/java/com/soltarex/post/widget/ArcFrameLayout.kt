/*
 * Fills a white shape over the view: a rectangle from y = 150 px down to the bottom, capped by the
 * upper half of an ellipse that spans the full width and 300 px of height, so the top edge forms a
 * dome.
 */
package com.soltarex.post.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class ArcFrameLayout @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val paint: Paint
    private val path: Path?

    init {
        paint = Paint().apply { color = Color.WHITE }
        paint.style = Paint.Style.FILL
        path = Path()
    }

    protected override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = width.toFloat()
        val height = height.toFloat()

        // The path is reset on every draw so that segments from earlier frames do not pile up in
        // the reused Path.
        path!!.reset()

        // 绘制半圆下方的矩形区域
        path.moveTo(0f, 150f)
        path.lineTo(0f, height)
        path.lineTo(width, height)
        path.lineTo(width, 150f)

        // 绘制更大的圆（修改这里的参数可以调整圆的大小）
        val arcRect = RectF(
            0f,  // left
            0f,  // top
            width,  // right
            150f * 2  // bottom
        )

        // 修改这里的角度参数可以调整圆的位置
        // startAngle: 起始角度 (0-360)
        // sweepAngle: 扫过角度
        path.arcTo(arcRect, 180f, 180f)

        // Before this, arcTo without forceMoveTo drew a line from (width, 150) to the arc start at
        // (0, 150), then swept clockwise from 180° through the top point (width / 2, 0) to (width,
        // 150).
        path.close()

        canvas.drawPath(path, paint)
    }
}
