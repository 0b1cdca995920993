/*
 * A LinkedHashMap kept in access order that drops its least recently used entry as soon as it
 * holds more than maxEntries entries.
 */
package bitmap.cache;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class LruMap<Key, Value> extends LinkedHashMap<Key, Value> {
    public final int maxEntries;

    public LruMap(int maxEntries) {
        // The true flag orders entries by access, so get and put move a key to the tail and the
        // eldest entry is the one touched least recently.
        super(maxEntries, 0.75f, true);
        this.maxEntries = maxEntries;
    }

    @Override // java.util.LinkedHashMap
    public final boolean removeEldestEntry(Map.Entry<Key, Value> entry) {
        // LinkedHashMap asks this after each insert; with maxEntries 2, a third put drops the
        // least recently touched key.
        return super.size() > this.maxEntries;
    }

    @Override // java.util.LinkedHashMap, java.util.AbstractMap, java.util.Map
    public final Set<Map.Entry<Key, Value>> entrySet() {
        return super.entrySet();
    }

    @Override // java.util.LinkedHashMap, java.util.AbstractMap, java.util.Map
    public final Set<Key> keySet() {
        return super.keySet();
    }

    @Override // java.util.LinkedHashMap, java.util.Map
    public final int size() {
        return super.size();
    }

    @Override // java.util.LinkedHashMap, java.util.AbstractMap, java.util.Map
    public final Collection<Value> values() {
        return super.values();
    }
}
