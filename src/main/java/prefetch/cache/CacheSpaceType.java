/*
 * Names the cache spaces that KvCacheManager can register. Each constant carries a name string
 * identical to its own constant name, which getSpaceName returns.
 */
package prefetch.cache;

public enum CacheSpaceType {
    KV_WEB_SSR_SPACE("KV_WEB_SSR_SPACE"),
    KV_LOTTIE_SPACE("KV_LOTTIE_SPACE"),
    KV_JS_CHUNK_SPACE("KV_JS_CHUNK_SPACE"),
    KV_WEB_CSR_SPACE("KV_WEB_CSR_SPACE"),
    KV_WEB_SWIFT_SPACE("KV_WEB_SWIFT_SPACE");

    private final String spaceName;

    CacheSpaceType(String spaceName) {
        this.spaceName = spaceName;
    }

    public final String getSpaceName() {
        return this.spaceName;
    }
}
