/*
 * Glide bitmap transformation that rotates an image by a fixed angle. The cache key string is
 * built once in the constructor and reused for both the disk-cache key and `hashCode`, which stays
 * consistent with `equals` comparing `degrees`.
 */
package image.glide;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class RotateTransformation extends BitmapTransformation {

    public final float degrees;
    public final byte[] cacheKeyBytes;
    public final String cacheKey;

    public RotateTransformation(float degrees) {
        this.degrees = degrees;
        // For 90f the key is "RotateTransformation.90.0".
        this.cacheKey = "RotateTransformation." + this.degrees;
        Charset charset = Charset.forName("UTF-8");
        this.cacheKeyBytes = this.cacheKey.getBytes(charset);
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(this.cacheKeyBytes);
    }

    @Override
    public final Bitmap transform(BitmapPool bitmapPool, Bitmap bitmap, int outWidth, int outHeight) {
        float degrees = this.degrees;
        if (degrees == 0.0F) {
            // Zero returns the input itself, with no new bitmap made.
            return bitmap;
        }
        
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The result takes the rotated bounds, so a 100x60 bitmap turned 90 degrees comes out
        // 60x100. The last argument asks for filtering, and the bitmap is not taken from the pool.
        return Bitmap.createBitmap(
                bitmap,
                0, 0,
                bitmap.getWidth(),
                bitmap.getHeight(),
                matrix,
                true
        );
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof RotateTransformation) {
            return ((RotateTransformation) other).degrees == this.degrees;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.cacheKey.hashCode();
    }
}
