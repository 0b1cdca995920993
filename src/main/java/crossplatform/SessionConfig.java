/*
 * Initializing this class clears the KvStore named rn_session_mem_storage, once per class loader.
 */
package crossplatform;

import storage.KvStore;

public final class SessionConfig {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        KvStore rnCache = KvStore.forName("rn_session_mem_storage");
        rnCache.clearAll();
    }
}
