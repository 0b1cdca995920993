/*
 * Paints a translucent colour over the whole view, leaving a clear circle at its centre, and can
 * outline that circle with a thin stroke. Each property setter calls invalidate, so a change
 * redraws at once. onDraw rebuilds the one reused path from the current size on every pass. It
 * shares a single Paint between the fill and the border, switching its style between them.
 */
package com.soltarex.album.uidepend.avatar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * 圆形镂空遮罩视图
 *
 * 用于在图片预览时显示一个中心镂空的圆形遮罩，
 * 用户可以看到中间清晰的图片来调整头像位置。
 *
 */
class CircleMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 遮罩画笔
    private val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    // 镂空路径
    private val path = Path()
    /**
     * Holds the hole's bounds, which the border stroke also uses so it lands exactly on the hole's
     * edge.
     */
    private val rect = RectF()

    // 遮罩颜色（半透明黑色）
    var maskColor: Int = Color.parseColor("#B3000000")
        set(value) {
            field = value
            invalidate()
        }

    // 镂空圆形的直径（dp）
    var circleSize: Int = 360
        set(value) {
            field = value
            invalidate()
        }

    // 是否显示圆形边框
    var showBorder: Boolean = true
        set(value) {
            field = value
            invalidate()
        }

    // 圆形边框颜色
    var borderColor: Int = Color.parseColor("#66FFFFFF")
        set(value) {
            field = value
            invalidate()
        }

    // 圆形边框宽度（px）
    var borderWidth: Float = 1f
        set(value) {
            field = value
            invalidate()
        }

    init {
        // 确保背景透明，这样遮罩才能正确覆盖下面的内容
        setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Example: a 1080×1920 view at density 3 with circleSize 360 gives centre (540, 960) and
     * radius 540. The hole then spans from (0, 420) to (1080, 1500).
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 1. 计算中心点
        val centerX = width / 2f
        val centerY = height / 2f

        // 2. 计算镂空圆的半径（dp 转 px）
        val radius = circleSize * context.resources.displayMetrics.density / 2f

        // 3. 创建镂空路径（使用CW和CCW方向来创建挖空效果）
        path.reset()

        // 添加整个矩形区域（外圈）
        path.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)

        // 添加圆形区域（逆时针，这样Path的FillType会挖空这块）
        rect.set(
            centerX - radius,
            centerY - radius,
            centerX + radius,
            centerY + radius
        )
        // The rectangle winds clockwise and the oval counter-clockwise. Under the default winding
        // fill rule they cancel inside the circle, so that area stays unpainted.
        path.addOval(rect, Path.Direction.CCW)

        // 4. 填充遮罩颜色（会形成中间圆镂空的效果）
        paint.color = maskColor
        canvas.drawPath(path, paint)

        // 5. 绘制圆形边框（可选）
        if (showBorder) {
            // The stroke is centred on the oval, so half of borderWidth falls inside the hole. The
            // style is set back to FILL below because the next onDraw only resets the colour
            // before drawing the mask.
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = borderWidth
            paint.color = borderColor
            canvas.drawOval(rect, paint)
            // 恢复画笔样式
            paint.style = Paint.Style.FILL
        }
    }
}
