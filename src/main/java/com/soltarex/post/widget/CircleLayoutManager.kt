/*
 * Places items on a circle by overriding the hooks of CustomViewLayoutManager. For an item's angle
 * it gives the x and y offsets, rotation and scale, and it also supplies the angle step, the angle
 * bounds and the fling factor. All settings come from Builder, where only radius, angle step and
 * layoutType can be changed. layoutType 10 or 11 passes 1 as the superclass's second argument; any
 * other value passes 0.
 */
package com.soltarex.post.widget

import android.content.Context
import android.view.View
import kotlin.math.abs

class CircleLayoutManager(builder: Builder) :
    CustomViewLayoutManager(builder.context, (if (builder.layoutType == 10 || builder.layoutType == 11)
        1
    else
        0)) {
    private val angleStep: Int

    /**
     * 半径
     */
    var radius: Int = 0
        private set
    private val layoutType: Int
    private val reverse: Boolean
    private val anchorMode: Int
    private val scaleFactor: Float
    private val maxAngle: Float
    private val minAngle: Float

    constructor(context: Context) : this(Builder(context))


    /**
     * Each change is preceded by assertNotInLayoutOrScroll, which throws if called during a layout
     * or scroll. Views are removed only when an initial offset actually changes.
     */
    init {
        assertNotInLayoutOrScroll(null)
        if (!reorderEnabled) {
            reorderEnabled = true
            requestLayout()
        }
        assertNotInLayoutOrScroll(null)
        if (initialOffsetX != builder.initialX) {
            initialOffsetX = builder.initialX
            removeAllViews()
        }
        assertNotInLayoutOrScroll(null)
        if (initialOffsetY != builder.initialY) {
            initialOffsetY = builder.initialY
            removeAllViews()
        }

        this.radius = builder.radius
        this.angleStep = builder.angleStep

        this.scaleFactor = builder.scaleFactor
        this.maxAngle = builder.maxAngle
        this.minAngle = builder.minAngle
        this.layoutType = builder.layoutType
        // reverse is always false, so applyRotation only ever runs its else branches.
        this.reverse = false
        this.anchorMode = builder.anchorMode
    }

    /**
     * With reverse false, types 11 and 12 rotate by 360 − angle and all other types by angle, so
     * angle 30 gives 330 and 30 respectively.
     */
    override fun applyRotation(view: View?, angle: Float) {
        when (layoutType) {
                11, 12 -> {
                if (reverse) view?.setRotation(angle) ?: Unit
                else view?.setRotation((360 - angle).toFloat()) ?: Unit
            }

                10, 13 -> {
                if (reverse) view?.setRotation((360 - angle).toFloat()) ?: Unit
                else view?.setRotation(angle) ?: Unit
            }

            else -> {
                if (reverse) view?.setRotation((360 - angle).toFloat()) ?: Unit
                else view?.setRotation(angle) ?: Unit
            }
        }
    }

    override fun resetRadius() {
        // Int.MIN_VALUE is the Builder default for an unset radius; in that case the superclass's
        // itemSize is used instead.
        this.radius = if (this.radius == Int.MIN_VALUE) {
            itemSize
        } else {
            this.radius
        }
    }

    /**
     * sin(90 − a) equals cos a, and cos(90 − a) equals sin a. With radius 200 and angle 60, type
     * 10 gives −100, type 11 gives 100, and types 12 and 13 give 173 + 400 = 573 after truncation
     * to Int.
     */
    override fun getOffsetX(angle: Float): Int {
        var offsetX = when (layoutType) {
            10 -> {
                radius * Math.sin(Math.toRadians((90 - angle).toDouble())) - radius
            }

            11 -> {
                radius - radius * Math.sin(Math.toRadians((90 - angle).toDouble()))
            }
            12, 13 -> {
                return (radius * Math.cos(Math.toRadians((90 - angle).toDouble()))).toInt() + 400
            }

            else -> {
                return (radius * Math.cos(Math.toRadians((90 - angle).toDouble()))).toInt()
            }
        }

        return offsetX.toInt()
    }


    /**
     * Types 10 and 11 give radius × sin a, type 12 gives radius × cos a − radius, and 13 or any
     * other type gives radius − radius × cos a. With radius 200 and angle 60 these are 173, −100
     * and 100.
     */
    override fun getOffsetY(angle: Float): Int {
        var offsetY = when (layoutType) {
            10, 11 -> {
                radius * Math.cos(Math.toRadians((90 - angle).toDouble()))
            }

            12 -> {
                radius * Math.sin(Math.toRadians((90 - angle).toDouble())) - radius
            }

            13 -> {
                radius - radius * Math.sin(Math.toRadians((90 - angle).toDouble()))
            }

            else -> {
                return (radius - radius * Math.sin(Math.toRadians((90 - angle).toDouble()))).toInt()
            }
        }

        return offsetY.toInt()
    }

    /**
     * Builder always supplies anchorMode 4, so the result is (540 − angle) / 72. Angle 0 gives
     * 7.5, angle 90 gives 6.25 and angle −90 gives 8.75.
     */
    override fun getItemScale(angle: Float): Float {
        val currentAngle: Float

        if (anchorMode == 4) {
            currentAngle = 540 - angle
        } else if (anchorMode == 5) {
            currentAngle = angle - 540
            return currentAngle / 72
        } else {
            currentAngle = 360 - abs(angle)
        }

        return currentAngle / 72
    }

    override fun getFlingFactor(): Float {
        // The default factor 0.1 gives 10. A zero factor returns Float.MAX_VALUE instead of being
        // divided.
        if (scaleFactor == 0.0f) {
            return Float.MAX_VALUE
        }
        return 1 / scaleFactor
    }

    override fun getMaxAngle(): Float {
        return maxAngle
    }

    override fun getMinAngle(): Float {
        return minAngle
    }

    override fun getAngleStep(): Float {
        return angleStep.toFloat()
    }

    /**
     * setItemSize sets radius, setItemCount sets angleStep and setAngleRange sets layoutType, and
     * each returns the builder for chaining. The remaining fields keep their defaults: step 30,
     * layoutType 13 and angles from −90 to 90.
     */
    class Builder(context: Context) {
         val context: Context
        var radius: Int = Int.MIN_VALUE

          var angleStep: Int = 30
        val scaleFactor: Float = 0.1f //滚动越大，惯性越小
        val maxAngle: Float = 90f //最大角度
        val minAngle: Float = -90f //最小角度
        var layoutType: Int = 13
        val anchorMode: Int = 4
        val initialX: Int = -1 //初始x偏移量
        val initialY: Int = Int.MAX_VALUE //初始y偏移量

        init {
            this.context = context
        }

        /** The circle's radius in pixels. */
        fun setItemSize(radius: Int): Builder = apply { this.radius = radius }

        /** Degrees between two neighbouring items. */
        fun setItemCount(angleStep: Int): Builder = apply { this.angleStep = angleStep }

        /** Where the circle lies: 10 left, 11 right (both scroll vertically), 12 top, 13 bottom. */
        fun setAngleRange(layoutType: Int): Builder = apply { this.layoutType = layoutType }

     }
}
