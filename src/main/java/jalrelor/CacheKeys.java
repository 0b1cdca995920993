package jalrelor;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

public final class CacheKeys {
    private CacheKeys() {
    }

    /** The key of a URL: its host and its non-empty path segments. */
    public static CacheKey toKey(HttpUrl url) {
        List<String> segments = new ArrayList<>();
        for (String segment : url.pathSegments()) {
            if (!segment.isEmpty()) segments.add(segment);
        }
        return new CacheKey(url.host(), segments);
    }
}
