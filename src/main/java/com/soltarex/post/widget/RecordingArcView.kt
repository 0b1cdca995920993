/*
 * Draws one filled black circle that, as progress runs from 0 to 1, grows from 38dp to half the
 * larger side of an 865dp by 748dp ellipse. It also moves from (startCx, startCy) toward half the
 * screen width and the view's bottom, and fades as it goes. The same ellipse's upper half is used
 * for touch hit-testing. Drawing happens only while isAnimating is set, and resetting or detaching
 * cancels the animator.
 */
package com.soltarex.post.widget

import android.content.res.Resources
import android.util.TypedValue
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.PathInterpolator
import kotlin.math.max

/**
 * 录音圆弧视图
 */
class RecordingArcView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 是否处于动画过程中
    private var isAnimating = false

    // 动画进度 [0,1]
    private var progress = DEFAULT_VALUE.toFloat()

    // 开始动画的圆圈 x 坐标
    var startCx = DEFAULT_VALUE.toFloat()

    // 开始动画的圆圈 y 坐标
    var startCy = DEFAULT_VALUE.toFloat()

    // 实时半径
    private var radius = DEFAULT_VALUE.toFloat()

    // 实时 x 坐标
    private var realX = DEFAULT_VALUE.toFloat()

    // 实时 y 坐标
    private var realY = DEFAULT_VALUE.toFloat()

    // 屏幕宽度
    private val screenWidth = resources.displayMetrics.widthPixels

    // 开始时圆的半径
    private var startRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38f, Resources.getSystem().displayMetrics)

    // 结束时圆的半径，取弧形椭圆宽高中较大者的一半
    private val targetRadius: Float
        get() = max(ellipseW, ellipseH) / 2

    // 动画插值器
    private val interpolator = PathInterpolator(.25f, .1f, .25f, 1f)

    // 绘制圆圈
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Held so that resetAnimation and onDetachedFromWindow can cancel it and drop the reference.
     */
    private var animator: ValueAnimator? = null

    // 弧形椭圆 w
    private val ellipseW: Float
        get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 865f, Resources.getSystem().displayMetrics)
    // 弧形椭圆 h
    private val ellipseH: Float
        get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 748f, Resources.getSystem().displayMetrics)

    init {
        // 初始化画笔样式
        paint.style = Paint.Style.FILL
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * 判断坐标[x, y]是否位于圆弧内
     * @param x 触摸点 x 坐标
     * @param y 触摸点 y 坐标
     */
    fun isPointInArc(x: Float, y: Float): Boolean {
        // The ellipse is centred horizontally on the view and vertically at half its own height,
        // so its top touches the view's top edge.
        val center: Float = width.toFloat() / 2
        val cy: Float = ellipseH / 2
        val rx = ellipseW / 2
        val ry = ellipseH / 2
        // These are normalised offsets, and the point lies inside the ellipse when dx² + dy² is at
        // most 1.
        val dx = (x - center) / rx
        val dy = (y - cy) / ry
        // Only the upper half counts. At the centre x with y = 0, dx = 0 and dy = -1, so the sum
        // is 1 and the result is true. At y = ellipseH the sum is also 1, but the point fails y <=
        // cy.
        return dy * dy + dx * dx <= 1 && y <= cy
    }

    /**
     * Clears the animator, the flag and the progress. The invalidate call then makes onDraw return
     * early, which erases the circle.
     */
    fun resetAnimation() {
        if (animator != null) {
            animator!!.cancel()
            animator = null
        }
        isAnimating = false
        progress = DEFAULT_VALUE.toFloat()
        invalidate()
    }

    /**
     * Cancelling here keeps the animator from driving a view that is no longer attached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (animator != null) {
            animator!!.cancel()
            animator = null
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A reset view draws nothing, because isAnimating stays false.
        if (!isAnimating) return

        // 圆半径
        radius = startRadius + (targetRadius - startRadius) * progress
        // 圆x坐标
        realX = startCx + (screenWidth / 2f - startCx) * progress
        // 圆y坐标
        realY = max(startCy + (height - startCy) * progress, radius)
        // 颜色alpha
        val alpha = (255 - 235 * progress).toInt()
        // Alpha falls linearly from 255 at progress 0 to 20 at progress 1. At progress 0.5 it is
        // 255 - 117.5 = 137.5, which truncates to 137.
        paint.setARGB(alpha, 0, 0, 0) // 黑色
        // realY was clamped to at least radius, so the circle's top never rises above the view's
        // top edge.
        canvas.drawCircle(realX, realY, radius, paint)
    }
}
