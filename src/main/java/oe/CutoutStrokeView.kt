package oe

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.View

/**
 * The white outline drawn around the photo's subject while its cut-out is made: the cut-out's
 * shape, in white and a little larger, behind the cut-out itself.
 */
class CutoutStrokeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG).apply { colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN) }
    private var outline: Bitmap? = null

    fun show(cutout: Bitmap) {
        outline = cutout
        invalidate()
    }

    fun release() {
        outline = null
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val shape = outline ?: return
        val scale = minOf(width.toFloat() / shape.width, height.toFloat() / shape.height) * 1.04f
        canvas.translate((width - shape.width * scale) / 2, (height - shape.height * scale) / 2)
        canvas.scale(scale, scale)
        canvas.drawBitmap(shape, 0f, 0f, paint)
    }
}
