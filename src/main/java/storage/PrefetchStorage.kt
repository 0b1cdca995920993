package storage

import app.cache2.CacheRoot

/**
 * The prefetcher's storage: the cache root that hands out each cache space's folder
 * (CacheRoot.dirFor), set when the prefetcher starts.
 */
object PrefetchStorage {
    lateinit var dirProvider: CacheRoot
    val initialized: Boolean get() = ::dirProvider.isInitialized
}
