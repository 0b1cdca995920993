/*
 * Stand-in for the Tencent map SDK (a renderer that no registry serves): only the members that the
 * app calls; it keeps the camera, markers and polylines so that the app's code runs, and draws nothing.
 */
package com.tencent.tencentmap.mapsdk.maps;

public final class TencentMapOptions {
    public String customAssetsPath;

    public TencentMapOptions setCustomAssetsPath(String path) {
        customAssetsPath = path;
        return this;
    }
}
