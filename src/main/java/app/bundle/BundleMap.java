package app.bundle;

import java.util.LinkedHashMap;

/**
 * The installed bundles by resource type; stored as JSON (local_bundle_map).
 */
public final class BundleMap {
    private final LinkedHashMap<String, BundleInfo> bundleMap = new LinkedHashMap<>();

    public LinkedHashMap<String, BundleInfo> getBundleMap() {
        return bundleMap;
    }
}
