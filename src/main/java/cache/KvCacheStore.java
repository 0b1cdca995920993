/*
 * Bundles the storage a prefetch cache works with: two named KV stores (seed and meta) and two
 * concurrent in-memory maps, one of CacheMeta entries and one of strings. The constructor opens
 * the stores by name and creates the maps once; the four getters then hand out those same objects,
 * so every caller shares and mutates the same maps.
 */
package cache;

import com.lorvodex.prefetch.proto.CacheMetaProto;

import storage.KvStore;

import prefetch.cache.CacheSpace;

import java.util.concurrent.ConcurrentHashMap;

public final class KvCacheStore implements CacheSpace {

    public final ConcurrentHashMap<String, CacheMetaProto.CacheMeta> cacheMetas;
    public final ConcurrentHashMap<String, String> contentMap;
    public final KvStore seedKv;
    public final KvStore metaKv;

    public KvCacheStore(int flags) {
        KvStore.forName("kv_swift_html_record");
        KvStore seedKv = KvStore.forName("kv_swift_seed");
        KvStore metaKv = KvStore.forName("kv_swift_meta");
        // ConcurrentHashMap lets several threads read and write the shared maps without extra
        // locking.
        ConcurrentHashMap<String, CacheMetaProto.CacheMeta> cacheMetas = new ConcurrentHashMap<>();
        ConcurrentHashMap<String, String> contentMap = new ConcurrentHashMap<>();
        this.seedKv = seedKv;
        this.metaKv = metaKv;
        this.cacheMetas = cacheMetas;
        this.contentMap = contentMap;
        KvStore.forName("kv_swift_freq");
    }


    @Override public KvStore getSeedStore() {
        return seedKv;
    }

    @Override public ConcurrentHashMap<String, CacheMetaProto.CacheMeta> getMetaCache() {
        return cacheMetas;
    }

    @Override public ConcurrentHashMap<String, String> getStringCache() {
        return contentMap;
    }

    @Override public KvStore getMetaStore() {
        return metaKv;
    }
}
