/*
 * Glide bitmap transformation that draws an image inside a filled border, shaped as either a
 * circle or a rounded rectangle. `transform` first fills the whole shape with the border color. It
 * then clips to an inner shape inset by `borderWidth` and draws the source scaled into the inset
 * rectangle. `equals`, `hashCode` and `updateDiskCacheKey` all use the same four fields, so Glide
 * reuses a cached result only when every setting matches.
 */
package image.glide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import kotlin.text.Charsets;

import java.nio.charset.Charset;
import java.security.MessageDigest;


import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import unnamed.HashStringHelpers;
import unnamed.WindowInsetsHelper;

public final class BorderTransformation extends BitmapTransformation {

    public final float borderWidth;
    public final int borderColor;
    public final float outerRadius;
    public final boolean isCircle;

    public BorderTransformation(float borderWidth, int borderColor, float outerRadius, boolean isCircle) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        this.outerRadius = outerRadius;
        this.isCircle = isCircle;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // Each field appears in the key, so a result made with a different border, color, radius
        // or shape is never read back for this one.
        String concat = "BorderTransformation(borderWidth=" + this.borderWidth +
                ",borderColor=" + this.borderColor +
                ",outerRadius=" + this.outerRadius +
                ",isCircle=" + this.isCircle + ")";
        Charset charset = Charsets.UTF_8;
        byte[] bytes = concat.getBytes(charset);
        messageDigest.update(bytes);
    }

    @Override
    public final Bitmap transform(BitmapPool bitmapPool, Bitmap bitmap, int outWidth, int outHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        // The output keeps the input's size, and `outWidth`/`outHeight` are not used. `get`,
        // unlike `getDirty`, hands back a cleared bitmap, so pixels outside the drawn shapes stay
        // transparent.
        Bitmap result = bitmapPool.get(width, height, config);
        Canvas canvas = new Canvas(result);
        
        if (this.isCircle) {
            float widthF = (float) width;
            float centerX = widthF / (float) 2;
            float heightF = (float) height;
            float centerY = heightF / (float) 2;
            // For a 100x60 bitmap the center is (50,30) and the radius is 30, so the circle fits
            // the shorter side.
            float radius = (float) Math.min(width, height) / (float) 2;

            if (this.borderWidth > (float) 0) {
                Paint borderPaint = new Paint(1);
                borderPaint.setColor(this.borderColor);
                borderPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX, centerY, radius, borderPaint);
            }

            // Clamped at zero so a border wider than the radius gives an empty clip rather than a
            // negative circle. With radius 30 and border 4, the inner radius is 26.
            float innerRadius = Math.max((float) 0, radius - this.borderWidth);
            Paint paint = new Paint(1);
            Path path = new Path();
            path.addCircle(centerX, centerY, innerRadius, Path.Direction.CW);
            int saveCount = canvas.save();
            canvas.clipPath(path);
            try {
                // The whole source is scaled into the inset rectangle, then cut by the circle
                // clip. With a 100x60 bitmap and border 4, it lands in (4,4,96,56), of which only
                // the circle of radius 26 at (50,30) stays visible.
                canvas.drawBitmap(
                        bitmap,
                        new Rect(0, 0, width, height),
                        new Rect((int) this.borderWidth, (int) this.borderWidth,
                                (int) (widthF - this.borderWidth), (int) (heightF - this.borderWidth)),
                        paint
                );
            } finally {
                // Restoring in `finally` drops the clip even if drawing throws, leaving the canvas
                // at its saved state.
                canvas.restoreToCount(saveCount);
            }
        } else {
            // The outer fill uses `outerRadius`, and the inner corners shrink by the border width
            // so the ring keeps an even thickness. With radius 12 and border 4, the inner radius
            // is 8.
            float radius = this.outerRadius;
            float innerRadius = Math.max((float) 0, radius - this.borderWidth);

            if (this.borderWidth > (float) 0) {
                Paint borderPaint = new Paint(1);
                borderPaint.setColor(this.borderColor);
                borderPaint.setStyle(Paint.Style.FILL);
                RectF borderRect = new RectF((float) 0, (float) 0, (float) width, (float) height);
                canvas.drawRoundRect(borderRect, radius, radius, borderPaint);
            }

            Paint paint = new Paint(1);
            float widthF = (float) width;
            float heightF = (float) height;
            RectF mainRect = new RectF(
                    this.borderWidth, this.borderWidth,
                    widthF - this.borderWidth, heightF - this.borderWidth
            );
            Path path = new Path();
            path.addRoundRect(mainRect, innerRadius, innerRadius, Path.Direction.CW);
            
            int saveCount = canvas.save();
            canvas.clipPath(path);
            try {
                canvas.drawBitmap(
                        bitmap,
                        new Rect(0, 0, width, height),
                        new Rect((int) this.borderWidth, (int) this.borderWidth,
                                (int) (widthF - this.borderWidth), (int) (heightF - this.borderWidth)),
                        paint
                );
            } finally {
                canvas.restoreToCount(saveCount);
            }
        }

        return result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BorderTransformation)) return false;
        BorderTransformation transformation = (BorderTransformation) other;
        return this.borderWidth == transformation.borderWidth &&
                this.borderColor == transformation.borderColor &&
                this.outerRadius == transformation.outerRadius &&
                this.isCircle == transformation.isCircle;
    }

    @Override
    public final int hashCode() {
        // Uses the same four fields as `equals`, in the same order, so equal instances hash
        // equally. The helper calls take each further field together with the running result and
        // multiplier.
        int result = Float.hashCode(this.borderWidth) * 31;
        result = WindowInsetsHelper.combineIntHashPlain(this.borderColor, result, 31);
        result = HashStringHelpers.hashFloat(this.outerRadius, result, 31);
        result = Boolean.hashCode(this.isCircle) + result;
        return result;
    }
}
