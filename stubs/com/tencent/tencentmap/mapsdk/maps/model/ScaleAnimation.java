/*
 * Stand-in for the Tencent map SDK (a renderer that no registry serves): only the members that the
 * app calls; it keeps the camera, markers and polylines so that the app's code runs, and draws nothing.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

public final class ScaleAnimation extends BaseAnimation {
    public final float toX;
    public final float toY;

    public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
        this.toX = toX;
        this.toY = toY;
    }

    @Override
    void apply(Marker marker) {
        marker.scaleX = toX;
        marker.scaleY = toY;
    }
}
