/*
 * Draws a soft shadow beneath the first child by caching a blurred alpha mask of that child and
 * painting it before the children are drawn. The shadow stays off until shadowVisible is set,
 * either by the shadowVisible XML attribute or by refreshShadow. shadowDirty ties the steps
 * together: turning the shadow on, a changed layout or a failed build marks it, and the next
 * dispatchDraw rebuilds shadowBitmap and its offsets from shadowSpec before drawing.
 */
package com.soltarex.widgets.marker

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import com.soltarex.base.widgets.R

/**
 * 一个能为其第一个子 view 绘制阴影的容器（阴影缓存）。
 * 思路：在子 view 尺寸变化时，用 extractAlpha() 提取一次带模糊的 alpha 位图缓存起来；
 * dispatchDraw 只做一次 drawBitmap 调用。
 */
class ShadowWrapperLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Offsets and blur are kept in dp and turned into pixels only when the shadow bitmap is built,
     * while color tints the alpha mask on every draw.
     */
    data class ShadowSpec(
        val dxDp: Float,
        val dyDp: Float,
        val blurDp: Float,
        val color: Int
    )

    /**
     * Reused for every shadow draw, and its color is reset from shadowSpec each time, so an
     * alpha-only bitmap drawn with it takes that color.
     */
    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Assigning a new spec does not set shadowDirty, so new blur and offsets appear only after
     * another path marks the cache dirty, while color applies on the next draw.
     */
    var shadowSpec: ShadowSpec

    /**
     * Gates both building and drawing, and writing it directly skips the invalidate that
     * refreshShadow issues.
     */
    var shadowVisible: Boolean = false

    private companion object {
        /**
         * Used both as the default in init and as the fallback when the XML color attribute is
         * absent.
         */
        val defaultShadowColor: Int = Color.argb(20, 0, 0, 0) // 约 8% 不透明度的黑色
    }

    // 缓存的阴影位图（已含模糊所需的外扩空间）
    var shadowBitmap: Bitmap? = null
    // 阴影位图在 canvas 上的绘制起点偏移（相对于子 view 的 (0,0)）
    private var shadowOffsetX: Float = 0f
    private var shadowOffsetY: Float = 0f
    // 标记阴影位图是否需要重建
    var shadowDirty: Boolean = true

    /**
     * Defaults are set first so a view created without attrs still has a complete spec, and the
     * XML block below replaces the whole spec.
     */
    init {
        // 默认值：dx 0、dy 4dp、4dp 模糊，阴影色 argb(20, 0, 0, 0)
        shadowSpec = ShadowSpec(
            dxDp = 0f,
            dyDp = 4f,
            blurDp = 4f,
            color = defaultShadowColor // 默认半透明阴影
        )


        // 必须允许子视图与阴影绘制越过自身边界，
        setClipChildren(false)
        setClipToPadding(false)

        attrs?.let {
            val a = context.obtainStyledAttributes(
                it, R.styleable.ShadowWrapperLayout,
                defStyleAttr, 0
            )
            try {
                // getDimension returns pixels, so each value and its density-scaled default are
                // divided back to dp; for example, 8dp at density 3 reads as 24px and is stored as
                // 8.
                val density = resources.displayMetrics.density
                val dx = a.getDimension(
                    R.styleable.ShadowWrapperLayout_shadowDx,
                    0f * density
                ) / density

                val dy = a.getDimension(
                    R.styleable.ShadowWrapperLayout_shadowDy,
                    4f * density
                ) / density

                val blur = a.getDimension(
                    R.styleable.ShadowWrapperLayout_shadowBlur,
                    4f * density
                ) / density

                val color = a.getColor(
                    R.styleable.ShadowWrapperLayout_shadowColor,
                    defaultShadowColor
                )

                shadowSpec = ShadowSpec(dx, dy, blur, color)
                // The XML flag can only switch the shadow on, and false leaves shadowVisible at
                // its initial false.
                if (a.getBoolean(R.styleable.ShadowWrapperLayout_shadowVisible, false)) {
                    shadowVisible = true
                    shadowDirty = true
                }
            } finally {
                // Runs in finally so the TypedArray is released even if reading an attribute
                // throws.
                a.recycle()
            }
        }

    }
    /**
     * 外部触发显示阴影（使用当前内部缓存的 ShadowSpec）。
     * 已显示时不做任何事，一次性调用即可。
     */
    fun refreshShadow() {
        // Only the first call while the shadow is off does any work, and later calls neither mark
        // the cache dirty nor invalidate.
        if (!shadowVisible) {
            shadowVisible = true
            shadowDirty = true
            invalidate()
        }
    }


    /**
     * 重写 dispatchDraw 完全接管渲染流程：
     * 阴影永远画在子视图下方，不依赖 Z 轴
     * 无需 setLayerType / setShadowLayer
     */
    override fun dispatchDraw(canvas: Canvas) {
        if (shadowVisible) {
            // 若子 view 尺寸变化或外部标记为脏，重建阴影位图缓存
            if (shadowDirty) {
                // Cleared before building so a successful build leaves it false, while the catch
                // below sets it again to retry on the next draw.
                shadowDirty = false
                // Only child 0 is used, and with no child or a zero-sized child no new bitmap is
                // built, so any earlier shadowBitmap is still drawn.
                val child = getChildAt(0)
                if (child != null) {
                    val w = child.width
                    val h = child.height
                    if (w > 0 && h > 0) {
                        val built = try {
                            val tmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                            try {
                                val tmpCanvas = Canvas(tmp)
                                // The child draws at its own origin into a bitmap of its size, and
                                // the resulting offsets are used in this layout's coordinates
                                // without adding the child's left or top.
                                child.draw(tmpCanvas)
                                val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                                    // The radius is converted with system display metrics, so 4dp
                                    // at density 2 gives an 8px blur.
                                    maskFilter = BlurMaskFilter(
                                        TypedValue.applyDimension(
                                            TypedValue.COMPLEX_UNIT_DIP,
                                            shadowSpec.blurDp,
                                            Resources.getSystem().displayMetrics
                                        ),
                                        BlurMaskFilter.Blur.NORMAL
                                    )
                                }
                                val offset = IntArray(2)
                                // extractAlpha returns a mask grown to hold the blur and writes
                                // its top-left relative to tmp into offset, and with blur these
                                // values are negative.
                                val alpha = tmp.extractAlpha(maskPaint, offset)
                                Pair(alpha, offset)
                            } finally {
                                // Only the temporary copy is recycled, and the extracted alpha
                                // bitmap is a separate object that stays in use.
                                tmp.recycle()
                            }
                        } catch (t: Throwable) {
                            // 构建失败，下一次绘制时重试
                            shadowDirty = true
                            null
                        }
                        if (built != null) {
                            val (alphaBmp, offset) = built
                            // extractAlpha 返回的位图在原点 (offset.x, offset.y)，且比原 view 大（向外扩）。
                            // 叠加用户设置的 dx/dy 后计算绘制起点。
                            shadowOffsetX = offset[0].toFloat() + TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, shadowSpec.dxDp,
                                Resources.getSystem().displayMetrics
                            )
                            shadowOffsetY = offset[1].toFloat() + TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, shadowSpec.dyDp,
                                Resources.getSystem().displayMetrics
                            )
                            shadowBitmap = alphaBmp
                        }
                    }
                }
            }
            val shadow = shadowBitmap
            if (shadow != null) {
                // A bitmap recycled elsewhere is dropped and rebuilt, and invalidate is posted so
                // it runs after the current draw pass.
                if (shadow.isRecycled) {
                    shadowBitmap = null
                    shadowDirty = true
                    post { invalidate() }
                } else {
                    val p = shadowPaint
                    try {
                        p.color = shadowSpec.color
                        canvas.drawBitmap(shadow, shadowOffsetX, shadowOffsetY, p)
                    } catch (t: Throwable) {
                        // Any draw failure is handled the same way: the cache is dropped and a
                        // rebuild is scheduled for a later frame.
                        shadowBitmap = null
                        shadowDirty = true
                        post { invalidate() }
                    }
                }
            }
        }
        // Children are drawn after the shadow so they always cover it.
        super.dispatchDraw(canvas)
    }



    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // changed reflects only this layout's own bounds, so a child that resizes inside unchanged
        // bounds does not trigger a rebuild here.
        if (shadowVisible && changed) {
            // 布局变化时标记阴影需要重建（下一次 dispatchDraw 再算）
            shadowDirty = true
            invalidate()
        }
    }

}
