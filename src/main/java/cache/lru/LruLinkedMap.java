/*
 * LinkedHashMap in access order, so each get moves its entry to the end. After each insert, the
 * head, which is the least recently used entry, is dropped once size exceeds maxEntries. With
 * maxEntries 2: put a, put b, get a, put c evicts b.
 */
package cache.lru;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class LruLinkedMap<Key, Value> extends LinkedHashMap<Key, Value> {

    public final int maxEntries;

    public LruLinkedMap(int i) {
        super(i, 0.75f, true);
        this.maxEntries = i;
    }

    @Override
    public final Set<Map.Entry<Key, Value>> entrySet() {
        return super.entrySet();
    }

    @Override
    public final Set<Key> keySet() {
        return super.keySet();
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry<Key, Value> entry) {
        return super.size() > this.maxEntries;
    }

    @Override
    public final int size() {
        return super.size();
    }

    @Override
    public final Collection<Value> values() {
        return super.values();
    }
}
