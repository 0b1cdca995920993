package round

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.soltarex.album.R

/**
 * Rounded corners (each its own radius, in px) and an optional stroke for a view that draws into a
 * layer (RoundFrameLayout): drawClip clears what lies outside the rounded outline, then strokes it.
 * The radii and the stroke come from the RoundCorner attributes, or from the view's setters.
 */
class RoundHelper {
    var topLeft = 0f
    var topRight = 0f
    var bottomLeft = 0f
    var bottomRight = 0f
    var strokeColor = Color.TRANSPARENT
    var strokeWidth = 0f
    var width = 0
    var height = 0
    var attachedView: View? = null
    /** Save the layer over the clip bounds rather than the whole layer bounds (rNewLayer). */
    var useClipBounds = false
    val clipBounds = Rect()
    val layerBounds = RectF()

    private val outline = Path()
    private val outside = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun initialize(context: Context?, view: View, attrs: AttributeSet?) {
        attachedView = view
        view.setWillNotDraw(false)
        if (context == null || attrs == null) return
        val a = context.obtainStyledAttributes(attrs, R.styleable.RoundCorner)
        try {
            val radius = a.getDimension(R.styleable.RoundCorner_rRadius, 0f)
            val top = a.getDimension(R.styleable.RoundCorner_rTopRadius, radius)
            val bottom = a.getDimension(R.styleable.RoundCorner_rBottomRadius, radius)
            val left = a.getDimension(R.styleable.RoundCorner_rLeftRadius, 0f)
            val right = a.getDimension(R.styleable.RoundCorner_rRightRadius, 0f)
            topLeft = a.getDimension(R.styleable.RoundCorner_rTopLeftRadius, if (left > 0) left else top)
            topRight = a.getDimension(R.styleable.RoundCorner_rTopRightRadius, if (right > 0) right else top)
            bottomLeft = a.getDimension(R.styleable.RoundCorner_rBottomLeftRadius, if (left > 0) left else bottom)
            bottomRight = a.getDimension(R.styleable.RoundCorner_rBottomRightRadius, if (right > 0) right else bottom)
            strokeWidth = a.getDimension(R.styleable.RoundCorner_rStrokeWidth, 0f)
            strokeColor = a.getColor(R.styleable.RoundCorner_rStrokeColor, Color.TRANSPARENT)
            useClipBounds = a.getBoolean(R.styleable.RoundCorner_rNewLayer, false)
        } finally {
            a.recycle()
        }
    }

    /** The view's new size: the bounds and the rounded outline follow it. */
    fun updateBounds(width: Int, height: Int) {
        this.width = width
        this.height = height
        clipBounds.set(0, 0, width, height)
        layerBounds.set(0f, 0f, width.toFloat(), height.toFloat())
        outline.reset()
        outline.addRoundRect(layerBounds, floatArrayOf(topLeft, topLeft, topRight, topRight,
            bottomRight, bottomRight, bottomLeft, bottomLeft), Path.Direction.CW)
        outside.reset()
        outside.addRect(layerBounds, Path.Direction.CW)
        outside.op(outline, Path.Op.DIFFERENCE)
    }

    /** Clears the corners outside the outline (the caller drew into a saved layer) and strokes it. */
    fun drawClip(canvas: Canvas, drawableState: IntArray?) {
        paint.style = Paint.Style.FILL
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        canvas.drawPath(outside, paint)
        paint.xfermode = null
        if (strokeWidth > 0f) {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth
            paint.color = strokeColor
            canvas.drawPath(outline, paint)
        }
        canvas.restore()
    }
}
