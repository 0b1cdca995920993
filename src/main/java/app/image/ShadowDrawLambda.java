package app.image;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.OffsetKt;
import androidx.compose.ui.geometry.RoundRectKt;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.graphics.AndroidPaint_androidKt;
import androidx.compose.ui.graphics.Canvas;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.Outline;
import androidx.compose.ui.graphics.OutlineKt;
import androidx.compose.ui.graphics.Paint;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

import fz.m;

import function.Function1;

/**
 * Draws a rounded rectangle filled with the shadow colour and carrying the shadow layer, then
 * draws the content on top.
 */
public final class ShadowDrawLambda implements Function1 {
    public ShadowDrawLambda(long color, float offsetX, float offsetY, float blurRadius, float cornerRadius) {
        this.color = color;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.blurRadius = blurRadius;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public final Object invoke(Object scope) {
        ContentDrawScope drawScope = (ContentDrawScope) scope;
        long color = this.color;
        int argb = ColorKt.toArgb_8_81llA(color);
        // Dp values are turned into pixels at draw time. For example, 4 dp at density 2.5 gives 10
        // px.
        long offset = OffsetKt.Offset(drawScope.toPx_0680j_4(this.offsetX), drawScope.toPx_0680j_4(this.offsetY));
        float blur = drawScope.toPx_0680j_4(this.blurRadius);
        Canvas canvas = drawScope.getDrawContext().getCanvas();
        Paint paint = AndroidPaint_androidKt.Paint();
        paint.setColor_8_81llA(color);
        // The shadow is drawn through the framework paint's shadow layer
        android.graphics.Paint frameworkPaint = paint.asFrameworkPaint();
        frameworkPaint.setColor(argb);
        // A blur of 0 removes the shadow layer, leaving only the filled rectangle.
        frameworkPaint.setShadowLayer(blur, Offset.getX_impl(offset), Offset.getY_impl(offset), argb);
        float width = Size.getWidth_impl(drawScope.getSize_NH_jbRc());
        float height = Size.getHeight_impl(drawScope.getSize_NH_jbRc());
        float radius = drawScope.toPx_0680j_4(this.cornerRadius);
        // The same radius is used on both axes, which gives circular corners.
        OutlineKt.drawOutline(canvas, new Outline.Rounded(RoundRectKt.RoundRect(0.0F, 0.0F, width, height, radius, drawScope.toPx_0680j_4(this.cornerRadius))), paint);
        // Content is drawn after the shape so it sits above the shadow.
        drawScope.drawContent();
        return m.a;
    }

    public final long color;
    public final float offsetX;
    public final float offsetY;
    public final float blurRadius;
    public final float cornerRadius;
}
