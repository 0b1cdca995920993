package app.image

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

fun Modifier.shadow(color: Color, offsetY: Dp, blurRadius: Dp, cornerRadius: Dp): Modifier {
    // The horizontal offset is fixed at 0 dp, so the shadow can only be shifted vertically.
    val offsetX = 0.dp
    return drawWithContent(ShadowDrawLambda(color, offsetX, offsetY, blurRadius, cornerRadius))
}

/**
 * Draws a rounded rectangle filled with the shadow colour and carrying the shadow layer, then
 * draws the content on top.
 */
class ShadowDrawLambda(
    val color: Color,
    val offsetX: Dp,
    val offsetY: Dp,
    val blurRadius: Dp,
    val cornerRadius: Dp,
) : (ContentDrawScope) -> Unit {

    override fun invoke(drawScope: ContentDrawScope) {
        val argb = color.toArgb()
        // Dp values are turned into pixels at draw time. For example, 4 dp at density 2.5 gives 10
        // px.
        val offset = with(drawScope) { Offset(offsetX.toPx(), offsetY.toPx()) }
        val blur = with(drawScope) { blurRadius.toPx() }
        val canvas = drawScope.drawContext.canvas
        val paint = Paint()
        paint.color = color
        // The shadow is drawn through the framework paint's shadow layer
        val frameworkPaint = paint.asFrameworkPaint()
        frameworkPaint.color = argb
        // A blur of 0 removes the shadow layer, leaving only the filled rectangle.
        frameworkPaint.setShadowLayer(blur, offset.x, offset.y, argb)
        val width = drawScope.size.width
        val height = drawScope.size.height
        val radius = with(drawScope) { cornerRadius.toPx() }
        // The same radius is used on both axes, which gives circular corners.
        canvas.drawOutline(Outline.Rounded(RoundRect(0.0f, 0.0f, width, height, radius, with(drawScope) { cornerRadius.toPx() })), paint)
        // Content is drawn after the shape so it sits above the shadow.
        drawScope.drawContent()
    }
}
