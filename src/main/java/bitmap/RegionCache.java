/*
 * BitmapRegion that also stores a fixed capacity, an index starting at -1, and an
 * insertion-ordered entry map.
 */
package bitmap;

import java.util.LinkedHashMap;

public final class RegionCache extends BitmapRegion {
    public final int capacity;
    public int currentIndex;
    public final LinkedHashMap entries;

    public RegionCache(int capacity) {
        this.capacity = capacity;
        this.currentIndex = -1;
        this.entries = new LinkedHashMap();
    }
}
