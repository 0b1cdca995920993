/*
 * Base for bitmap region holders: it keeps an insertion-ordered set of regions and checks a rect
 * against a bitmap's bounds.
 */
package bitmap;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.LinkedHashSet;

public abstract class BitmapRegion {
    public final LinkedHashSet regions = new LinkedHashSet();

    /** True when the rect is non-empty and lies inside the bitmap. */
    public static boolean isRegionValid(Bitmap bitmap, Rect rect) {
        int top = rect.top;
        if (top >= 0) {
            int bottom = rect.bottom;
            if (bottom >= 0) {
                int left = rect.left;
                if (left >= 0) {
                    int right = rect.right;
                    if (right >= 0) {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        // Right and bottom are exclusive edges, so they may equal the bitmap size.
                        // On a 100x50 bitmap, Rect(0,0,100,50) passes, but Rect(10,20,10,30) fails
                        // because left must be strictly less than right.
                        if (top < bottom && bottom <= height) {
                            if (left < right && right <= width) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
}
