/*
 * Singleton whose reportNotInit fails the request at once: it calls the callback with a "not
 * initialized" exception, NO_INIT and a null path, without reading tag or fileId.
 */
package prefetch;

import java.util.LinkedHashMap;

public final class ResourceManager {

    public static final ResourceManager instance = new ResourceManager();

    static {
        new LinkedHashMap();
    }

    public final void reportNotInit(String tag, String fileId, ErrorCallback callback) {
        callback.onError(new Exception("not initialized"), ResourceError.NO_INIT, null);
    }
}
