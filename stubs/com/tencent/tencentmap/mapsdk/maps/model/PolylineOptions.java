/*
 * Stand-in for the Tencent map SDK (a renderer that no registry serves): only the members that the
 * app calls; it keeps the camera, markers and polylines so that the app's code runs, and draws nothing.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();
    int color;
    float width;
    int zIndex;
    boolean visible = true;
    float alpha = 1f;

    public enum ColorType { LINE_COLOR_NONE, LINE_COLOR_ARGB, LINE_COLOR_TEXTURE }

    public PolylineOptions addAll(Iterable<LatLng> list) {
        if (list != null) {
            for (LatLng p : list) {
                points.add(p);
            }
        }
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions colorType(ColorType type) {
        return this;
    }

    public PolylineOptions colorTexture(BitmapDescriptor texture) {
        return this;
    }

    public PolylineOptions pattern(List<Integer> pattern) {
        return this;
    }

    public PolylineOptions lineType(int type) {
        return this;
    }

    public PolylineOptions lineCap(boolean round) {
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public PolylineOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public PolylineOptions alpha(float alpha) {
        this.alpha = alpha;
        return this;
    }
}
