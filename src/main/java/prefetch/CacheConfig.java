package prefetch;

import lazy.Lazy2;

import java.util.LinkedHashMap;

public final class CacheConfig {
    public static final Lazy2 gsonLazy = new Lazy2(GsonFactory.INSTANCE);
    /**
     * A shared mutable map; LinkedHashMap keeps insertion order but is not synchronized.
     */
    public static final LinkedHashMap configMap = new LinkedHashMap();

    static {
        new LinkedHashMap().put("xy-resource-cache", "1");
        new Lazy2(ConfigStoreFactory.INSTANCE);
    }
}
