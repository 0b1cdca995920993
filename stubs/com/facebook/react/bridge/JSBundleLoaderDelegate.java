// Stand-in for React Native's JSBundleLoaderDelegate (the engine is not served): what a bundle
// loader hands the bundle's file to.
package com.facebook.react.bridge;

public interface JSBundleLoaderDelegate {
    void loadScriptFromFile(String fileName, String sourceURL, boolean loadSynchronously);
}
