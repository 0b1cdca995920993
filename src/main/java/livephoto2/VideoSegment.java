/*
 * Mutable byte range, offset and length, both starting at zero.
 */
package livephoto2;

public final class VideoSegment {
    public long offset = 0;
    public long length = 0;
}
