/*
 * Supplies the RecyclerView that CollageView hosts as its scrolling list. Drawing is handed
 * straight to the base class. Each layout request sets a pending flag, and one posted runnable
 * clears that flag on a later main-loop pass.
 */
package com.soltarex.widgets.collage

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import androidx.recyclerview.widget.RecyclerView

internal class CollageRecyclerView(context: Context, collageView: CollageView) : RecyclerView(context) {

    /** 标记是否有待处理的 layout 请求 */
    private var layoutRequestPending = false

    init {
        RectF()
        RectF()
        Color.rgb(255, 82, 82)
        Color.rgb(33, 150, 243)
        Color.rgb(76, 175, 80)
        Color.rgb(255, 152, 0)
        Color.rgb(156, 39, 176)
        Color.rgb(0, 188, 212)
        Color.rgb(233, 30, 99)
        Color.rgb(121, 85, 72)

        val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            // Stroke widths and dash lengths are in dp converted by display density, so 1.5dp
            // becomes 3px at density 2.
            strokeWidth = resources.displayMetrics.density * 1.5f
        }

        val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
        }

        val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
        }

        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            // scaledDensity also includes the user's font-size setting, so the 10sp text grows
            // when the system font is enlarged.
            textSize = resources.displayMetrics.scaledDensity * 10f
            style = Paint.Style.FILL
        }

        val dashPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = resources.displayMetrics.density * 2.5f
            pathEffect = DashPathEffect(
                floatArrayOf(
                    resources.displayMetrics.density * 8f,
                    resources.displayMetrics.density * 4f
                ), 0f
            )
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
    }

    /**
     * The base requestLayout runs on every call. The flag only limits the queue to one posted
     * reset at a time, so many requests before the next main-loop pass post a single runnable.
     */
    override fun requestLayout() {
        super.requestLayout()
        if (!layoutRequestPending) {
            layoutRequestPending = true
            post { layoutRequestPending = false }
        }
    }
}
