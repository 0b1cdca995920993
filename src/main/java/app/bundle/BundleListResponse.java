package app.bundle;

import java.util.List;

/**
 * A list of bundles: those that need an update, as the bundle manager keeps it.
 */
public final class BundleListResponse {
    private final List<BundleInfo> bundleList;

    public BundleListResponse(List<BundleInfo> bundleList) {
        this.bundleList = bundleList;
    }

    public List<BundleInfo> getBundleList() {
        return bundleList;
    }
}
