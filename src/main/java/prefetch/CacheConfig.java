/*
 * Holds a Gson instance created on first access through GsonFactory, and a shared,
 * insertion-ordered configMap that starts empty.
 */
package prefetch;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.LinkedHashMap;

public final class CacheConfig {
    public static final Lazy gsonLazy = LazyKt.lazy(GsonFactory.INSTANCE);
    public static final LinkedHashMap configMap = new LinkedHashMap();

    static {
        new LinkedHashMap().put("xy-resource-cache", "1");
        LazyKt.lazy(ConfigStoreFactory.INSTANCE);
    }
}
