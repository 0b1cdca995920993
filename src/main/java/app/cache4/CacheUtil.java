/*
 * Keeps five static maps, each constructed with 100: a timed entry cache and two pairs of forward
 * and reverse key mappings. removeEntry clears one file path from all of them by looking it up in
 * the reverse maps to find which forward keys to drop; an unknown path removes nothing.
 */
package app.cache4;

import app.cache5.LruHashMap;
import app.timing.TimedValue;

import java.util.Collections;
import java.util.Map;

public final class CacheUtil {
    public static final Map<String, TimedValue> entryCache =
            Collections.synchronizedMap(new LruHashMap<>(100));
    public static final LruHashMap<String, String> keyToFile = new LruHashMap<>(100);
    public static final LruHashMap<String, String> fileToKey = new LruHashMap<>(100);
    public static final Map<String, String> keyToPath = Collections.synchronizedMap(new LruHashMap<>(100));
    public static final Map<String, String> pathToKey = Collections.synchronizedMap(new LruHashMap<>(100));

    public static void removeEntry(String filePath) {
        String cacheKey = (String) pathToKey.get(filePath);
        if (cacheKey != null) {
            keyToPath.remove(cacheKey);
            pathToKey.remove(filePath);
        }

        // fileToKey is keyed by the path, so the path yields the key to drop from keyToFile.
        String fileKey = (String) fileToKey.get(filePath);
        if (fileKey != null) {
            fileToKey.remove(filePath);
            keyToFile.remove(fileKey);
        }

        entryCache.remove(filePath);
    }

}
