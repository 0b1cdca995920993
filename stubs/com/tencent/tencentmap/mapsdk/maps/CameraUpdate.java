/*
 * Stand-in for the Tencent map SDK (a renderer that no registry serves): only the members that the
 * app calls; it keeps the camera, markers and polylines so that the app's code runs, and draws nothing.
 */
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/** A camera change: a new target and/or zoom, or a scroll by pixels. */
public final class CameraUpdate {
    final LatLng target;
    final float zoom;
    final float scrollX;
    final float scrollY;

    CameraUpdate(LatLng target, float zoom, float scrollX, float scrollY) {
        this.target = target;
        this.zoom = zoom;
        this.scrollX = scrollX;
        this.scrollY = scrollY;
    }
}
