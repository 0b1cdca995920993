/*
 * Concrete BitmapRegion that adds nothing to the inherited region set.
 */
package bitmap;

public final class RawBitmap extends BitmapRegion {
}
