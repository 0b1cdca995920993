/*
 * Declares what a React Native bundle host offers: opening, clearing and preloading bundles,
 * reporting errors and bundle events, and reading the bundle version and type.
 */
package fendenex;

import app.preload.ReactViewHost;

public interface RnBundleBridge {
    Object getRNChainTracker();

    void openBundle(String bundleName, String bundleVersion, String bundleEntrance, boolean isBundleValid);

    void clearBundle(String bundleName);

    void reportError(ReactViewHost reactViewHost, String errorInfo, String appJson);

    void reportBundleEvent(String bundleName, String eventType, String eventMessage);

    void preloadBundle();

    String getBundleVersion();

    String getBundleType();
}
