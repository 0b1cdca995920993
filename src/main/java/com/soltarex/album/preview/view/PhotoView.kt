package com.soltarex.album.preview.view

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

/**
 * A zoomable ImageView. Its [attacher] fits the drawable into the view (centred, whole image
 * visible) and lets pinch and drag scale and move it, between the fitted size and [maximumScale].
 */
open class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    lateinit var attacher: PhotoViewAttacher

    init {
        attacher = PhotoViewAttacher(this)
        scaleType = ScaleType.MATRIX
    }

    var maximumScale: Float
        get() = attacher.maxScale
        set(value) {
            attacher.maxScale = value
        }

    fun setZoomTransitionDuration(milliseconds: Int) {
        attacher.zoomDuration = milliseconds
    }

    /** The user's zoom on top of the fitted size. */
    val scale: Float
        get() = attacher.getScale()

    fun setScale(scale: Float, animate: Boolean) {
        attacher.setScale(scale)
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // The super constructor may set a drawable before the attacher exists.
        if (::attacher.isInitialized) attacher.update()
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val changed = super.setFrame(l, t, r, b)
        if (changed) attacher.update()
        return changed
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return attacher.onTouch(event) || super.onTouchEvent(event)
    }
}

/** Keeps the base (fit) matrix and the user's zoom and pan matrix of one ImageView. */
class PhotoViewAttacher(@JvmField val view: ImageView) {
    var maxScale = 3f
    var minScale = 1f
    var zoomDuration = 200

    private val baseMatrix = Matrix()
    private val suppMatrix = Matrix()
    private val drawMatrix = Matrix()
    private val values = FloatArray(9)

    private val scaleDetector = ScaleGestureDetector(view.context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val target = (getScale() * detector.scaleFactor).coerceIn(minScale, maxScale)
            val factor = target / getScale()
            suppMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            apply()
            return true
        }
    })

    private val gestureDetector = GestureDetector(view.context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            suppMatrix.postTranslate(-distanceX, -distanceY)
            apply()
            return true
        }
    })

    /** The user's scale on top of the fitted size: 1 when not zoomed. */
    fun getScale(): Float {
        suppMatrix.getValues(values)
        return values[Matrix.MSCALE_X]
    }

    fun setScale(scale: Float) {
        val target = scale.coerceIn(minScale, maxScale)
        val factor = target / getScale()
        suppMatrix.postScale(factor, factor, view.width / 2f, view.height / 2f)
        apply()
    }

    fun getDisplayMatrix(): Matrix {
        drawMatrix.set(baseMatrix)
        drawMatrix.postConcat(suppMatrix)
        return drawMatrix
    }

    /** Where the drawable is drawn, in view coordinates; null without a drawable. */
    fun getDisplayRect(): RectF? {
        val d = view.drawable ?: return null
        val rect = RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
        getDisplayMatrix().mapRect(rect)
        return rect
    }

    fun onTouch(event: MotionEvent): Boolean {
        if (view.drawable == null) return false
        scaleDetector.onTouchEvent(event)
        if (!scaleDetector.isInProgress) gestureDetector.onTouchEvent(event)
        return true
    }

    /** Fits the drawable into the view again and drops the user's zoom and pan. */
    fun update() {
        val d = view.drawable
        val viewWidth = view.width - view.paddingLeft - view.paddingRight
        val viewHeight = view.height - view.paddingTop - view.paddingBottom
        baseMatrix.reset()
        if (d != null && viewWidth > 0 && viewHeight > 0 && d.intrinsicWidth > 0 && d.intrinsicHeight > 0) {
            baseMatrix.setRectToRect(
                RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()),
                RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat()),
                Matrix.ScaleToFit.CENTER
            )
        }
        suppMatrix.reset()
        apply()
    }

    private fun apply() {
        view.imageMatrix = getDisplayMatrix()
    }
}
