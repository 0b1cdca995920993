/*
 * Mutable start and end pair of longs; nothing ties end to start.
 */
package livephoto;

public final class LongRange {
    public long start;
    public long end;
}
