package bitmap.cache;

import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A least-recently-used cache bounded by the summed sizeOf of its values: each put evicts the
 * eldest entries until the total fits maxSize.
 */
public class BaseLruCache {
    public final LinkedHashMap<String, Object> map = new LinkedHashMap<>(0, 0.75f, true);
    public int maxSize;
    public int size;

    public BaseLruCache(int maxSize) {
        this.maxSize = maxSize;
    }

    public int sizeOf(Object value) {
        return 1;
    }

    public final synchronized Object get(String key) {
        return map.get(key);
    }

    public final synchronized void put(String key, Object value) {
        Object previous = map.put(key, value);
        if (previous != null) {
            size -= sizeOf(previous);
        }
        size += sizeOf(value);
        Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
        while (size > maxSize && it.hasNext()) {
            Map.Entry<String, Object> eldest = it.next();
            size -= sizeOf(eldest.getValue());
            it.remove();
        }
    }
}
