/*
 * Measures cache entries as bitmaps, reporting each one's size in bytes so the base LRU cache can
 * hold its total to a byte budget rather than to a count of entries.
 */
package bitmap.cache;

import android.graphics.Bitmap;

public final class BitmapSizeCalculator extends BaseLruCache {
    public BitmapSizeCalculator(int ignored) {
        super(30);
        // maxSize is set after the base constructor returns, so it holds 31457280 whatever
        // super(30) stored.
        synchronized (this) {
            // 30 MiB
            this.maxSize = 31457280;
        }
    }

    public BitmapSizeCalculator() {
        this(0);
    }

    @Override
    public final int sizeOf(Object value) {
        Bitmap bitmap = (Bitmap) value;
        // A null or recycled bitmap counts as 0 bytes and adds nothing to the total.
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                return bitmap.getAllocationByteCount();
            } catch (Exception e) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                Bitmap.Config config = bitmap.getConfig();
                // Fallback bytes per pixel: ALPHA_8 1, RGB_565 or ARGB_4444 2, RGBA_F16 8, any
                // other config (null included) 4; e.g. 100x50 RGB_565 gives 2*5000 = 10000.
                return ((config == Bitmap.Config.ALPHA_8 ? 1 : config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444 ? 2 : config == Bitmap.Config.RGBA_F16 ? 8 : 4) * (width * height));
            }
        }
        return 0;
    }
}
