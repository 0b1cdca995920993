package cache.lru;

import java.util.Map;

public class LruCache<Key, Value> {

    public int maxSize;
    public final LruLinkedMap<Key, Value> map;

    public LruCache(int i) {
        this.maxSize = i;
        // Zero or negative capacity is rejected, after maxSize has already been assigned.
        if (!(i > 0)) {
            throw new IllegalArgumentException(("capacity <= 0").toString());
        }
        // The backing map evicts by entry count, with i as the limit.
        this.map = new LruLinkedMap<>(i);
    }

    @Override
    public final synchronized String toString() {
        StringBuilder sb;
        sb = new StringBuilder();
        for (Map.Entry<Key, Value> entry : this.map.entrySet()) {
            Key obj = entry.getKey();
            Value obj2 = entry.getValue();
            sb.append(obj);
            sb.append('=');
            sb.append(obj2);
            sb.append(",");
        }
        sb.append("maxMemory=").append(this.maxSize).append(",");
        sb.append("memorySize=").append(0);
        return sb.toString();
    }
}
