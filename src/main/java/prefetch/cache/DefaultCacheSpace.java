/*
 * Cache space that KvCacheManager registers for KV_WEB_SSR_SPACE. It opens the kv_seed and kv_meta
 * stores with two empty in-memory maps, and its getters return these same objects on every call.
 */
package prefetch.cache;

import com.lorvodex.prefetch.proto.CacheMetaProto;

import storage.KvStore;

import java.util.concurrent.ConcurrentHashMap;

public final class DefaultCacheSpace implements CacheSpace {
    /**
     * The public final fields hold the same objects the getters return, so callers may use either.
     */
    public final KvStore seedStore;
    public final KvStore metaStore;
    public final ConcurrentHashMap<String, CacheMetaProto.CacheMeta> metaCache;
    public final ConcurrentHashMap<String, String> stringCache;

    public DefaultCacheSpace(int i) {
        // Opened but not kept.
        KvStore.forName("kv_ssr_html_record");
        // Each construction opens the named stores again and starts with empty maps, so
        // registering the SSR space again discards entries cached in memory.
        seedStore = KvStore.forName("kv_seed");
        metaStore = KvStore.forName("kv_meta");
        metaCache = new ConcurrentHashMap<>();
        stringCache = new ConcurrentHashMap<>();
    }

    @Override
    public KvStore getSeedStore() {
        return seedStore;
    }

    @Override
    public KvStore getMetaStore() {
        return metaStore;
    }

    @Override
    public ConcurrentHashMap<String, CacheMetaProto.CacheMeta> getMetaCache() {
        return metaCache;
    }

    @Override
    public ConcurrentHashMap<String, String> getStringCache() {
        return stringCache;
    }
}
