/*
 * Clips a FrameLayout and its children to rounded corners, with an optional stroke, by handing
 * geometry and painting to RoundHelper. The helper is initialised from the XML attributes and kept
 * in sync with the view size in onSizeChanged. draw renders everything into an offscreen layer,
 * then lets the helper paint the clip over it. Each setter stores a value on the helper, rebuilds
 * its bounds from the last known size and invalidates the view, so the next draw uses the new
 * shape.
 */
package com.soltarex.album.select.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout

import round.RoundHelper

class RoundFrameLayout @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr) {
    private val roundHelper = RoundHelper()

    init {
        roundHelper.initialize(context, this, attrs)
    }

    /**
     * Children are drawn into a layer saved over the helper's bounds: its clipBounds on API levels
     * above P when useClipBounds is set, otherwise layerBounds. drawClip can then cut the corners
     * out of that layer using the current drawable state. Any exception is printed, and the rest
     * of this frame's drawing stops.
     */
    override fun draw(canvas: Canvas) {
        try {
            canvas.saveLayer(
                if (roundHelper.useClipBounds && Build.VERSION.SDK_INT > Build.VERSION_CODES.P)
                    RectF(roundHelper.clipBounds) else roundHelper.layerBounds,
                null,
                Canvas.ALL_SAVE_FLAG
            )
            super.draw(canvas)
            roundHelper.drawClip(canvas, drawableState)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Gives the helper the new size, so bounds rebuilt by the setters and used by draw match the
     * laid-out view.
     */
    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        roundHelper.updateBounds(width, height)
    }

    /**
     * Radius is in dp and converted with the system display metrics; for example, 8 dp at density
     * 2.75 becomes 22 px. Bounds are rebuilt from the helper's stored size, which is the last one
     * passed to updateBounds.
     */
    fun setRadius(radius: Float) {
        roundHelper.apply {
            val dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, Resources.getSystem().displayMetrics)
            topLeft = dp
            topRight = dp
            bottomLeft = dp
            bottomRight = dp
            updateBounds(roundHelper.width, roundHelper.height)
            attachedView?.invalidate()
        }
    }

    /**
     * This and the following corner setters change only the named corners; the other corners keep
     * their values.
     */
    fun setRadiusTop(radius: Float) {
        roundHelper.apply {
            val dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, Resources.getSystem().displayMetrics)
            topLeft = dp
            topRight = dp
            updateBounds(roundHelper.width, roundHelper.height)
            attachedView?.invalidate()
        }
    }

    fun setRadiusBottom(radius: Float) {
        roundHelper.apply {
            val dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, Resources.getSystem().displayMetrics)
            bottomLeft = dp
            bottomRight = dp
            updateBounds(roundHelper.width, roundHelper.height)
            attachedView?.invalidate()
        }
    }

    fun setRadiusLeft(radius: Float) {
        roundHelper.apply {
            val dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, Resources.getSystem().displayMetrics)
            topLeft = dp
            bottomLeft = dp
            updateBounds(roundHelper.width, roundHelper.height)
            attachedView?.invalidate()
        }
    }

    fun setRadiusRight(radius: Float) {
        roundHelper.apply {
            val dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, Resources.getSystem().displayMetrics)
            topRight = dp
            bottomRight = dp
            updateBounds(roundHelper.width, roundHelper.height)
            attachedView?.invalidate()
        }
    }

    fun setRadiusTopLeft(radius: Float) {
        roundHelper.apply {
            topLeft = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, Resources.getSystem().displayMetrics)
            updateBounds(roundHelper.width, roundHelper.height)
            attachedView?.invalidate()
        }
    }

    fun setRadiusTopRight(radius: Float) {
        roundHelper.apply {
            topRight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, Resources.getSystem().displayMetrics)
            updateBounds(roundHelper.width, roundHelper.height)
            attachedView?.invalidate()
        }
    }

    fun setRadiusBottomLeft(radius: Float) {
        roundHelper.apply {
            bottomLeft = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, Resources.getSystem().displayMetrics)
            updateBounds(roundHelper.width, roundHelper.height)
            attachedView?.invalidate()
        }
    }

    fun setRadiusBottomRight(radius: Float) {
        roundHelper.apply {
            bottomRight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, Resources.getSystem().displayMetrics)
            updateBounds(roundHelper.width, roundHelper.height)
            attachedView?.invalidate()
        }
    }

    /**
     * The colour is stored as given, unlike the width, which is converted from dp.
     */
    fun setStrokeColor(strokeColor: Int) {
        roundHelper.apply {
            this.strokeColor = strokeColor
            updateBounds(roundHelper.width, roundHelper.height)
            attachedView?.invalidate()
        }
    }

    fun setStrokeWidth(dp: Float) {
        roundHelper.apply {
            strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)
            updateBounds(roundHelper.width, roundHelper.height)
            attachedView?.invalidate()
        }
    }
}
