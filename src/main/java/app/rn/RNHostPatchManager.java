package app.rn;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Redirects an RN page's bundle type to the one that patches it: a page opened under a patched
 * type is served by the replacing bundle. With no patch registered a type stays as it is. Written
 * from its caller app.bridge4.RnPageUtils (the page path's first segment goes through it).
 */
public final class RNHostPatchManager {
    public static final RNHostPatchManager INSTANCE = new RNHostPatchManager();

    /** Patched bundle type to the type that serves it. */
    public final ConcurrentHashMap<String, String> patches = new ConcurrentHashMap<>();

    private RNHostPatchManager() {
    }

    public String interceptRnType(String rnType) {
        String patched = rnType == null ? null : patches.get(rnType);
        return patched != null ? patched : rnType;
    }
}
