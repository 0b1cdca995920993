package app.bundle;

import app.prerequest.PreRequests;

import java.util.List;

/**
 * The RN resource config the server answers: the pre-request rules (in the older and the newer
 * form), the fonts the pages use, and the bundles with their versions.
 */
public final class ReactConfig {
    private List<PreRequests> preRequest;
    private List<PreRequests> newPreRequests;
    private List<FontInfo> assets;
    private List<ReactBundleInfo> resources;

    public List<PreRequests> getPreRequest() {
        return preRequest;
    }

    public List<PreRequests> getNewPreRequests() {
        return newPreRequests;
    }

    public List<FontInfo> getAssets() {
        return assets;
    }

    public List<ReactBundleInfo> getResources() {
        return resources;
    }
}
