/*
 * Draws a rounded rectangle in one solid color with a drop shadow around it. The constructor fixes
 * the color, corner radius and shadow geometry and builds the three paints. setBounds then derives
 * innerBounds by shrinking the bounds by the shadow extent, and draw paints the shadow, the fill
 * and the outline onto innerBounds in that order. Nothing is drawn until setBounds has run.
 */
package ui.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class RoundRectShadowDrawable extends Drawable {
    
    public final Paint shadowPaint;

    public final Paint fillPaint;

    public final Paint strokePaint;

    public final int color;

    public final int cornerRadius;

    public final int shadowRadius;

    public final int shadowDy;

    public final int shadowDx;

    /**
     * Null until setBounds runs; draw checks it and draws nothing while it is null.
     */
    public Rect innerBounds;

    
    public RoundRectShadowDrawable(
            @ColorInt int color,
            int cornerRadius,
            @ColorInt int shadowColor,
            int shadowRadius,
            int shadowDx,
            int shadowDy) {
        this.color = color;
        this.cornerRadius = cornerRadius;
        this.shadowRadius = shadowRadius;
        this.shadowDx = shadowDx;
        this.shadowDy = shadowDy;

        Paint shadowPaint = new Paint();
        // The shape's own color is transparent, so what this paint adds is the shadow layer set
        // below rather than a filled shape.
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        this.shadowPaint = shadowPaint;

        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.TRANSPARENT);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(0.0f);
        this.strokePaint = strokePaint;
    }

    @Override
    public final int getOpacity() {
        // Reported as translucent because the shadow and the area outside the rounded corners
        // leave pixels partly or fully transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setAlpha(int alpha) {
        // Alpha and the color filter go only to the shadow paint; fillPaint and strokePaint keep
        // their own.
        shadowPaint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(@Nullable ColorFilter colorFilter) {
        shadowPaint.setColorFilter(colorFilter);
    }

    @Override
    public final void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Inset by the shadow extent so the shadow stays inside the drawable bounds
        int dx = shadowDx + shadowRadius;
        int dy = shadowDy + shadowRadius;
        // With shadowRadius 8, shadowDx 2 and shadowDy 4, bounds (0,0,100,100) become
        // (10,12,90,88).
        innerBounds = new Rect(left + dx, top + dy, right - dx, bottom - dy);
    }

    @Override
    public final void draw(@NonNull Canvas canvas) {
        Paint fillPaint = this.fillPaint;
        // The fill color is applied from the fixed color field on every draw.
        fillPaint.setColor(this.color);
        Rect innerBounds = this.innerBounds;
        if (innerBounds != null) {
            RectF roundRectF = new RectF(innerBounds);
            int cornerRadius = this.cornerRadius;
            // The order matters: the shadow goes down first, the fill is painted over it, and the
            // outline is drawn last on top of both.
            canvas.drawRoundRect(roundRectF, (float) this.cornerRadius, (float) this.cornerRadius, this.shadowPaint);
            canvas.drawRoundRect(roundRectF, (float) cornerRadius, (float) cornerRadius, fillPaint);
            canvas.drawRoundRect(roundRectF, (float) cornerRadius, (float) cornerRadius, this.strokePaint);
        }
    }
}
