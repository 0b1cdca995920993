/*
 * Stores cache metadata and strings per cache space, with an in-memory map in front of a
 * persistent KvStore for each. registerSpace must run for a type before use; until then puts and
 * removes do nothing and gets return null. Writes update memory and then the store, reads check
 * memory first and fill it from the store on a hit, and removes clear memory and then the store.
 * Metadata travels as protobuf bytes through the meta store's MMKV handle, and strings go through
 * the seed store. Storage errors are caught, so callers only ever see a missing value.
 */
package prefetch.cache;

import xytrack.com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.mmkv.MMKV;
import com.lorvodex.prefetch.proto.CacheMetaProto;

import prefetch.CacheConfig;

import kotlin.Lazy;
import kotlin.LazyKt;

import logging.LogLevel;

import storage.KvStore;

import cache.KvCacheStore;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class KvCacheManager {
    /**
     * Registry of spaces keyed by type. Registering a type again replaces its space with one that
     * holds new store handles and empty in-memory maps.
     */
    public static final HashMap<CacheSpaceType, CacheSpace> spaces = new HashMap<>();

    /**
     * Builds the space for one type. The lottie, JS chunk and CSR types get anonymous spaces whose
     * field initializers open their own seed and meta stores at construction, SSR uses
     * DefaultCacheSpace and SWIFT uses KvCacheStore. Example: registerSpace(KV_JS_CHUNK_SPACE)
     * opens kv_js_chunk_seed and kv_js_chunk_meta.
     */
    public static void registerSpace(CacheSpaceType spaceType) {
        switch (spaceType) {
            case KV_LOTTIE_SPACE:
                spaces.put(spaceType, new CacheSpace() {
                    public final KvStore seedStore = KvStore.forName("kv_lottie_seed");
                    public final KvStore metaStore = KvStore.forName("kv_lottie_meta");
                    public final ConcurrentHashMap<String, CacheMetaProto.CacheMeta> metaCache = new ConcurrentHashMap<>();
                    public final ConcurrentHashMap<String, String> stringCache = new ConcurrentHashMap<>();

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
                });
                break;
            case KV_JS_CHUNK_SPACE:
                spaces.put(spaceType, new CacheSpace() {
                    public final KvStore seedStore = KvStore.forName("kv_js_chunk_seed");
                    public final KvStore metaStore = KvStore.forName("kv_js_chunk_meta");
                    public final ConcurrentHashMap<String, CacheMetaProto.CacheMeta> metaCache = new ConcurrentHashMap<>();
                    public final ConcurrentHashMap<String, String> stringCache = new ConcurrentHashMap<>();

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
                });
                break;
            case KV_WEB_SSR_SPACE:
                spaces.put(spaceType, new DefaultCacheSpace(0));
                break;
            case KV_WEB_CSR_SPACE:
                spaces.put(spaceType, new CacheSpace() {
                    public final KvStore seedStore = KvStore.forName("kv_csr_seed");
                    public final KvStore metaStore = KvStore.forName("kv_csr_meta");
                    public final ConcurrentHashMap<String, CacheMetaProto.CacheMeta> metaCache = new ConcurrentHashMap<>();
                    public final ConcurrentHashMap<String, String> stringCache = new ConcurrentHashMap<>();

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
                });
                break;
            case KV_WEB_SWIFT_SPACE:
                spaces.put(spaceType, new KvCacheStore(0));
                break;
        }
    }

    /**
     * Caches the meta in memory, then writes its protobuf bytes to the meta store under the same
     * key. Key and value must be non-null: ConcurrentHashMap rejects null and throws before
     * anything is persisted. If the store write fails, the error is swallowed and the entry stays
     * in memory only.
     */
    public static void putMeta(final String key, final CacheMetaProto.CacheMeta value, final CacheSpaceType spaceType) {
        Map<String, CacheMetaProto.CacheMeta> metaCache;
        KvStore metaStore;
        {
            CacheSpace space = spaces.get(spaceType);
            metaCache = space != null ? space.getMetaCache() : null;
        }
        {
            CacheSpace space = spaces.get(spaceType);
            metaStore = space != null ? space.getMetaStore() : null;
        }

        // With no registered space there is no map, so the call ends without writing anything.
        if (metaCache == null) return;
        metaCache.put(key, value);
        if (metaStore == null) return;
        try {
            byte[] data = value.toByteArray();
            // Opens the backing MMKV instance on first use.
            if (metaStore.mmkv == null) {
                // The handle is kept on the store object, so later calls for this store reuse it.
                // Its name and cryptKey come from the KvStore.
                metaStore.mmkv = MMKV.mmkvWithID(metaStore.name, 2, metaStore.cryptKey);
            }
            metaStore.mmkv.putBytes(key, data);
        } catch (Throwable th) {
            LogLevel level = LogLevel.DEBUG;
            Lazy logger = CacheConfig.gsonLazy;
        }
    }

    /**
     * Returns the meta from memory when present. Otherwise it reads the raw bytes from the meta
     * store, parses them as CacheMeta and caches the result. A missing space, a key found at
     * neither level, a read error and unparsable bytes all give null. An unparsable entry is not
     * cached, so every later call reads it again.
     */
    public static CacheMetaProto.CacheMeta getMeta(final String key, final CacheSpaceType spaceType) {
        ConcurrentHashMap<String, CacheMetaProto.CacheMeta> metaCache;
        KvStore metaStore;
        {
            CacheSpace space = spaces.get(spaceType);
            metaCache = space != null ? space.getMetaCache() : null;
        }
        {
            CacheSpace space = spaces.get(spaceType);
            metaStore = space != null ? space.getMetaStore() : null;
        }

        if (metaCache == null) return null;
        // A memory hit skips the store, so once a key is cached, changes made directly to the
        // store are not seen.
        if (metaCache.containsKey(key)) return metaCache.get(key);
        // Presence is checked through KvStore.containsKey, but the value is read below through the
        // raw MMKV handle.
        if (metaStore != null ? metaStore.containsKey(key) : false) {
            byte[] data = null;
            try {
                // Opens the backing MMKV instance on first use.
                if (metaStore.mmkv == null) {
                    metaStore.mmkv = MMKV.mmkvWithID(metaStore.name, 2, metaStore.cryptKey);
                }
                data = metaStore.mmkv.getBytes(key, null);
            } catch (Throwable th) {
                LogLevel level = LogLevel.DEBUG;
                Lazy logger = CacheConfig.gsonLazy;
                data = null;
            }
            if (data == null) return null;
            try {
                CacheMetaProto.CacheMeta meta = CacheMetaProto.CacheMeta.parseFrom(data);
                metaCache.put(key, meta);
                return meta;
            } catch (InvalidProtocolBufferException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Drops the key from memory first, then from the meta store. If the store removal throws, the
     * error is swallowed and the persisted entry stays, so a later getMeta loads it back into
     * memory.
     */
    public static void removeMeta(final String key, final CacheSpaceType spaceType) {
        ConcurrentHashMap<String, CacheMetaProto.CacheMeta> metaCache;
        KvStore metaStore;
        {
            CacheSpace space = spaces.get(spaceType);
            metaCache = space != null ? space.getMetaCache() : null;
        }
        {
            CacheSpace space = spaces.get(spaceType);
            metaStore = space != null ? space.getMetaStore() : null;
        }

        if (metaCache == null) return;
        metaCache.remove(key);
        if (metaStore == null) return;
        try {
            metaStore.remove2(key);
        } catch (Throwable th) {
            LogLevel level = LogLevel.DEBUG;
            Lazy logger = CacheConfig.gsonLazy;
        }
    }

    /**
     * Uses the same two-level write as putMeta, but for strings, through the seed store's
     * putString2 instead of the raw handle. A null key or value throws from the map before the
     * store is touched.
     */
    public static void putString(final String key, final String value, final CacheSpaceType spaceType) {
        Map<String, String> stringCache;
        KvStore seedStore;
        {
            CacheSpace space = spaces.get(spaceType);
            stringCache = space != null ? space.getStringCache() : null;
        }
        {
            CacheSpace space = spaces.get(spaceType);
            seedStore = space != null ? space.getSeedStore() : null;
        }

        if (stringCache == null) return;
        stringCache.put(key, value);
        if (seedStore == null) return;
        try {
            seedStore.putString2(key, value);
        } catch (Throwable th) {
            LogLevel level = LogLevel.DEBUG;
            Lazy logger = CacheConfig.gsonLazy;
        }
    }

    /**
     * Reads memory first, then the seed store, and caches any value the store returns. Example:
     * when "k" exists only in the store, the first call reads and caches it, and the second
     * returns it from memory. A key found at neither level, or a read error, gives null.
     */
    public static String getString(final String key, final CacheSpaceType spaceType) {
        ConcurrentHashMap<String, String> stringCache;
        KvStore seedStore;
        String text = null;
        {
            CacheSpace space = spaces.get(spaceType);
            stringCache = space != null ? space.getStringCache() : null;
        }
        {
            CacheSpace space = spaces.get(spaceType);
            seedStore = space != null ? space.getSeedStore() : null;
        }

        if (stringCache == null) return null;
        if (stringCache.containsKey(key)) return stringCache.get(key);
        if (seedStore != null ? seedStore.containsKey(key) : false) {
            try {
                text = seedStore.getString(key, "");
            } catch (Throwable th) {
                LogLevel level = LogLevel.DEBUG;
                Lazy logger = CacheConfig.gsonLazy;
                text = null;
            }
            if (text == null) return null;
            stringCache.put(key, text);
        }
        return text;
    }

    /**
     * Mirrors removeMeta for strings: memory first, then the seed store. If the store removal
     * fails, the persisted value remains for getString to load again.
     */
    public static void removeString(final String key, final CacheSpaceType spaceType) {
        ConcurrentHashMap<String, String> stringCache;
        KvStore seedStore;
        {
            CacheSpace space = spaces.get(spaceType);
            stringCache = space != null ? space.getStringCache() : null;
        }
        {
            CacheSpace space = spaces.get(spaceType);
            seedStore = space != null ? space.getSeedStore() : null;
        }

        if (stringCache == null) return;
        stringCache.remove(key);
        if (seedStore == null) return;
        try {
            seedStore.remove2(key);
        } catch (Throwable th) {
            LogLevel level = LogLevel.DEBUG;
            Lazy logger = CacheConfig.gsonLazy;
        }
    }
}
