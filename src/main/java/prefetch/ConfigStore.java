package prefetch;

/**
 * The resource cache's config store, which CacheConfig creates lazily (ConfigStoreFactory) beside
 * its config map; no caller reads anything from it.
 */
public final class ConfigStore {
}
