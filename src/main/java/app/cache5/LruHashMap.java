/*
 * Bounded cache built on LinkedHashMap's access order and its eviction hook.
 */
package app.cache5;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

// 按访问顺序排列，超出上限时移除最久未访问的项
public final class LruHashMap<K, V> extends LinkedHashMap<K, V> {
    public final int maxSize;

    public LruHashMap(int maxSize) {
        // The third argument, true, switches to access order, so a get or put moves an entry to
        // the tail and eviction takes the head.
        super(4, 0.75f, true);
        // Sizes below 2 are raised to 2, so the cache always holds at least two entries.
        this.maxSize = maxSize < 2 ? 2 : maxSize;
    }

    @Override
    public final Set<Map.Entry<K, V>> entrySet() {
        return super.entrySet();
    }

    @Override
    public final Set<K> keySet() {
        return super.keySet();
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // put calls this after inserting; with maxSize 2, for example, a third distinct put makes
        // size 3 and the eldest entry is removed.
        return super.size() > maxSize;
    }

    @Override
    public final int size() {
        return super.size();
    }

    @Override
    public final Collection<V> values() {
        return super.values();
    }
}
