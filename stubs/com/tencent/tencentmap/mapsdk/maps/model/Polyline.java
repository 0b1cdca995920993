/*
 * Stand-in for the Tencent map SDK (a renderer that no registry serves): only the members that the
 * app calls; it keeps the camera, markers and polylines so that the app's code runs, and draws nothing.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Polyline> owner;
    public final List<LatLng> points;
    public final int color;
    public final float width;
    public int level;

    public Polyline(PolylineOptions o, List<Polyline> owner) {
        this.owner = owner;
        points = new ArrayList<>(o.points);
        color = o.color;
        width = o.width;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void remove() {
        owner.remove(this);
    }
}
