package com.soltarex.album.preview.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import com.facebook.drawee.view.SimpleDraweeView

/**
 * A zoomable Fresco drawee (missing from the tree; written from its callers, the preview's GIF
 * pages and their load listener PhotoLoadListener): pinch zooms the drawn image between 1x and
 * [setMaximumScale] about the fingers' focus, while the drawee matrix is on (the listener turns it
 * on once an image is set and off when a load fails). [update] is told the image's size and drops
 * the zoom.
 */
open class PhotoDraweeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SimpleDraweeView(context, attrs) {

    var enableDraweeMatrix = true
        set(value) {
            field = value
            invalidate()
        }

    var imageWidth = -1
        private set
    var imageHeight = -1
        private set

    private var maxScale = 3f
    private val zoomMatrix = Matrix()
    private val values = FloatArray(9)

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val target = (getScale() * detector.scaleFactor).coerceIn(1f, maxScale)
            val factor = target / getScale()
            zoomMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            invalidate()
            return true
        }
    })

    fun setMaximumScale(scale: Float) {
        maxScale = scale
    }

    /** The zoom on top of the fitted image: 1 when not zoomed. */
    fun getScale(): Float {
        zoomMatrix.getValues(values)
        return values[Matrix.MSCALE_X]
    }

    /** The loaded image is imageWidth by imageHeight pixels: the zoom starts again from 1x. */
    fun update(imageWidth: Int, imageHeight: Int) {
        this.imageWidth = imageWidth
        this.imageHeight = imageHeight
        zoomMatrix.reset()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (!enableDraweeMatrix) {
            super.onDraw(canvas)
            return
        }
        val count = canvas.save()
        canvas.concat(zoomMatrix)
        super.onDraw(canvas)
        canvas.restoreToCount(count)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (enableDraweeMatrix && event.pointerCount > 1) {
            scaleDetector.onTouchEvent(event)
            return true
        }
        return super.onTouchEvent(event)
    }
}
