/*
 * Pairs a final integer size, stored as given, with a final HashMap that starts empty.
 */
package app.ralralor;

import android.annotation.SuppressLint;

import java.util.HashMap;

public final class IndexedCache {
    public final int size;
    public final HashMap entries;

    @SuppressLint("UseSparseArrays")
    public IndexedCache(int size) {
        this.size = size;
        this.entries = new HashMap();
    }
}
