/*
 * Groups one cache space: a seed store for strings, a meta store, and an in-memory map in front of
 * each.
 */
package prefetch.cache;

import com.lorvodex.prefetch.proto.CacheMetaProto;

import storage.KvStore;

import java.util.concurrent.ConcurrentHashMap;

public interface CacheSpace {
    KvStore getSeedStore();
    KvStore getMetaStore();
    ConcurrentHashMap<String, CacheMetaProto.CacheMeta> getMetaCache();
    ConcurrentHashMap<String, String> getStringCache();
}
