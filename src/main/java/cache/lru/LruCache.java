/*
 * Generic cache that keeps entries in an LruLinkedMap whose entry limit comes from maxSize at
 * construction; a size of zero or less throws IllegalArgumentException. toString lists each entry
 * as key=value in map order, then the size limit.
 */
package cache.lru;

import java.util.Map;

public class LruCache<Key, Value> {

    /**
     * Later writes change only what toString reports, because the map keeps its limit from the
     * constructor.
     */
    public int maxSize;
    public final LruLinkedMap<Key, Value> map;

    public LruCache(int maxSize) {
        this.maxSize = maxSize;
        if (!(maxSize > 0)) {
            throw new IllegalArgumentException(("capacity <= 0").toString());
        }
        // The backing map evicts by entry count, with maxSize as the limit.
        this.map = new LruLinkedMap<>(maxSize);
    }

    @Override
    public final synchronized String toString() {
        StringBuilder sb;
        sb = new StringBuilder();
        for (Map.Entry<Key, Value> entry : this.map.entrySet()) {
            Key key = entry.getKey();
            Value value = entry.getValue();
            sb.append(key);
            sb.append('=');
            sb.append(value);
            sb.append(",");
        }
        sb.append("maxMemory=").append(this.maxSize).append(",");
        sb.append("memorySize=").append(0);
        return sb.toString();
    }
}
