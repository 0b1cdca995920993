package app.cache4;

import app.cache5.LruCache2;
import app.timing.TimedValue;

import java.util.Collections;
import java.util.Map;

/**
 * Each map holds at most 100 entries. Key/path and key/file maps are mirrored pairs and must
 * change together.
 */
public final class CacheUtil {
    public static final Map<String, TimedValue> entryCache =
            Collections.synchronizedMap(new LruCache2<>(100));
    public static final LruCache2<String, String> keyToFile = new LruCache2<>(100);
    public static final LruCache2<String, String> fileToKey = new LruCache2<>(100);
    public static final Map<String, String> keyToPath = Collections.synchronizedMap(new LruCache2<>(100));
    public static final Map<String, String> pathToKey = Collections.synchronizedMap(new LruCache2<>(100));

    /**
     * Clears both directions of each pair. A path with no mapping leaves that pair untouched.
     */
    public static void removeEntry(String filePath) {
        String cacheKey = (String) pathToKey.get(filePath);
        if (cacheKey != null) {
            keyToPath.remove(cacheKey);
            pathToKey.remove(filePath);
        }

        String fileKey = (String) fileToKey.get(filePath);
        if (fileKey != null) {
            fileToKey.remove(filePath);
            keyToFile.remove(fileKey);
        }

        entryCache.remove(filePath);
    }

}
