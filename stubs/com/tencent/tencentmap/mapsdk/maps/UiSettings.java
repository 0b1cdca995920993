/*
 * Stand-in for the Tencent map SDK (a renderer that no registry serves): only the members that the
 * app calls; it keeps the camera, markers and polylines so that the app's code runs, and draws nothing.
 */
package com.tencent.tencentmap.mapsdk.maps;

public final class UiSettings {
    public boolean zoomControls;
    public boolean zoomGestures = true;
    public boolean scrollGestures = true;
    public boolean rotateGestures = true;
    public boolean tiltGestures = true;
    public boolean scaleView;
    public boolean scaleByMapCenter;
    public int logoPosition;
    public float logoScale = 1f;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }

    public void setScaleViewEnabled(boolean enabled) {
        scaleView = enabled;
    }

    public void setGestureScaleByMapCenter(boolean enabled) {
        scaleByMapCenter = enabled;
    }

    public void setLogoPosition(int position) {
        logoPosition = position;
    }

    public void setLogoScale(float scale) {
        logoScale = scale;
    }

    public void setZoomLevelMultiplier(float x, float y) {
    }
}
