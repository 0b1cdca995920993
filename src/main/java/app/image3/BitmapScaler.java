/*
 * Scales a bitmap so that one side matches the target: the width for FIT_X or the height for
 * FIT_Y. It then center-crops the other side to the target aspect ratio. A null, zero-sized or
 * recycled bitmap yields null. A non-positive target returns the input unchanged.
 */
package app.image3;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.lorvodex.utils.XYUtilsCenter;

import kotlin.NoWhenBranchMatchedException;

public final class BitmapScaler {

    public static final Bitmap scaleBitmap(Bitmap bitmap, int outBitmapWidth, int outBitmapHeight, ScaleMode scaleMode, boolean canScaleUp, boolean skipCrop) {
        Application application = XYUtilsCenter.getApplication();
        float scale;
        Bitmap bmFirstScale;
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0 || bitmap.isRecycled()) {
            return null;
        }
        if (outBitmapWidth <= 0 || outBitmapHeight <= 0) {
            return bitmap;
        }
        int ordinal = scaleMode.ordinal();
        if (ordinal == 0) {
            // Example: an 800x600 bitmap with target width 400 gives scale 0.5 and a 400x300
            // result. A 300-wide bitmap keeps scale 1 unless canScaleUp is set.
            scale = (canScaleUp || bitmap.getWidth() > outBitmapWidth) ? (outBitmapWidth * 1.0f) / bitmap.getWidth() : 1.0f;
        } else if (ordinal != 1) {
            throw new NoWhenBranchMatchedException();
        } else {
            scale = (canScaleUp || bitmap.getHeight() > outBitmapHeight) ? (outBitmapHeight * 1.0f) / bitmap.getHeight() : 1.0f;
        }
        // At scale 1 the same Bitmap object is passed on, so callers may get their own input back.
        if (scale == 1.0f) {
            bmFirstScale = bitmap;
        } else {
            Matrix matrix = new Matrix();
            matrix.preScale(scale, scale);
            bmFirstScale = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        }
        if (skipCrop) {
            return bmFirstScale;
        }
        float targetRatio = (outBitmapWidth * 1.0f) / outBitmapHeight;
        if (bmFirstScale == null || bmFirstScale.getWidth() == 0 || bmFirstScale.getHeight() == 0 || bmFirstScale.isRecycled()) {
            return null;
        }
        if (targetRatio <= 0.0f) {
            return bmFirstScale;
        }
        // Center-crop to the requested aspect ratio.
        int ordinal2 = scaleMode.ordinal();
        int height = 0;
        int width = 0;
        if (ordinal2 == 0) {
            width = bmFirstScale.getWidth();
            // FIT_X only ever cuts height, when the bitmap is taller than the target ratio.
            // Example: 400x600 at ratio 1 gives height 400, cropped from y=100. A wider bitmap is
            // left uncropped.
            if ((width * 1.0f) / bmFirstScale.getHeight() < targetRatio) {
                height = (int) (width / targetRatio);
            } else {
                height = bmFirstScale.getHeight();
            }
        } else if (ordinal2 == 1) {
            height = bmFirstScale.getHeight();
            // FIT_Y mirrors this and only cuts width, when the bitmap is wider than the target
            // ratio.
            if ((bmFirstScale.getWidth() * 1.0f) / bmFirstScale.getHeight() > targetRatio) {
                width = (int) (height * targetRatio);
            } else {
                width = bmFirstScale.getWidth();
            }
        }
        if (width == bmFirstScale.getWidth() && height == bmFirstScale.getHeight()) {
            return bmFirstScale;
        }
        // The offsets center the crop, and integer division drops an odd leftover pixel on the far
        // side.
        return Bitmap.createBitmap(bmFirstScale, (bmFirstScale.getWidth() - width) / 2, (bmFirstScale.getHeight() - height) / 2, width, height);
    }

    /**
     * Fits to width with cropping enabled.
     */
    public static Bitmap scaleToFitWidth(Bitmap bitmap, int outBitmapWidth, int outBitmapHeight, boolean canScaleUp) {
        return scaleBitmap(bitmap, outBitmapWidth, outBitmapHeight, ScaleMode.FIT_X, canScaleUp, false);
    }
}
