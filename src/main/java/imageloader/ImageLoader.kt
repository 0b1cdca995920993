package imageloader

import android.widget.ImageView
import app.widget.ShapeStyle
import app.widget.ShapeType
import com.facebook.drawee.drawable.ScalingUtils
import com.lorvodex.widgets.XYImageView

/**
 * Loads [url] into this image view through XYImageView.applyImageInfo, in the shape the caller
 * asks for: a circle (with a border of [borderWidth] or [strokeWidth] in [borderColor] or
 * [strokeColor]), or rounded corners of [radius]; optionally stretched ([scaleType] FIT_XY) and
 * tilted by [rotate] degrees.
 */
fun XYImageView.loadImage(
    url: String,
    radius: Int = 0,
    isCircle: Boolean = false,
    strokeWidth: Float = 0f,
    strokeColor: Int = 0,
    borderWidth: Float = 0f,
    borderColor: Int = 0,
    rotate: Float = 0f,
    scaleType: ImageView.ScaleType? = null,
) {
    if (scaleType == ImageView.ScaleType.FIT_XY) {
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
    }
    rotation = rotate
    val shape = when {
        isCircle -> ShapeType.CIRCLE
        radius > 0 -> ShapeType.ROUNDED_RECT
        else -> ShapeType.DEFAULT
    }
    val border = if (borderWidth > 0f) borderWidth else strokeWidth
    val color = if (borderWidth > 0f) borderColor else strokeColor
    // ShapeStyle's view size stays unset (0, 0); the corner radius goes in its elevation and the
    // circle's border width in its alpha, as applyImageInfo reads them.
    XYImageView.applyImageInfo(this, ShapeStyle(url, 0, 0, shape, color, 0, radius, border, null, 0))
}

/** Loads [url] into this image view, stretched when [scaleType] is FIT_XY. */
fun XYImageView.load(url: String, scaleType: ImageView.ScaleType? = null) {
    loadImage(url, scaleType = scaleType)
}
