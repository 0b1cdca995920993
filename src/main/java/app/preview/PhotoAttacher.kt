package app.preview

import android.graphics.Matrix
import android.graphics.RectF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.ImageView

/**
 * Keeps the base (fit) matrix and the user's zoom and pan matrix of one ImageView (a PhotoView).
 * A tap goes to [clickListener] and a double tap zooms between [currentScale] and [maxScale]
 * (PhotoTapListener); a long press goes to [longClickListener] (ImageGestureListener).
 */
class PhotoAttacher(@JvmField val view: ImageView) {
    @JvmField var maxScale = 3f
    /** The fitted size's scale, where a double tap at any other scale goes back to. */
    @JvmField var currentScale = 1f
    var zoomDuration = 200
    @JvmField var clickListener: View.OnClickListener? = null
    @JvmField var longClickListener: View.OnLongClickListener? = null

    private val baseMatrix = Matrix()
    private val suppMatrix = Matrix()
    private val drawMatrix = Matrix()
    private val values = FloatArray(9)

    private val scaleDetector = ScaleGestureDetector(view.context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val target = (getScale() * detector.scaleFactor).coerceIn(currentScale, maxScale)
            val factor = target / getScale()
            suppMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            apply()
            return true
        }
    })

    private val dragDetector = GestureDetector(view.context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            suppMatrix.postTranslate(-distanceX, -distanceY)
            apply()
            return true
        }
    })

    private val tapDetector = GestureDetector(view.context, ImageGestureListener(this)).apply {
        setOnDoubleTapListener(PhotoTapListener(this@PhotoAttacher))
    }

    /** The user's scale on top of the fitted size: 1 when not zoomed. */
    fun getScale(): Float {
        suppMatrix.getValues(values)
        return values[Matrix.MSCALE_X]
    }

    fun setScale(scale: Float) {
        setScale(scale, view.width / 2f, view.height / 2f, false)
    }

    /** Zooms to [scale] about the point (focalX, focalY) of the view. */
    fun setScale(scale: Float, focalX: Float, focalY: Float, animate: Boolean) {
        val target = scale.coerceIn(currentScale, maxScale)
        val factor = target / getScale()
        suppMatrix.postScale(factor, factor, focalX, focalY)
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
        tapDetector.onTouchEvent(event)
        if (view.drawable == null) return true
        scaleDetector.onTouchEvent(event)
        if (!scaleDetector.isInProgress) dragDetector.onTouchEvent(event)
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
