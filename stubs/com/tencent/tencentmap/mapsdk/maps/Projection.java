/*
 * Stand-in for the Tencent map SDK (a renderer that no registry serves): only the members that the
 * app calls; it keeps the camera, markers and polylines so that the app's code runs, and draws nothing.
 */
package com.tencent.tencentmap.mapsdk.maps;

import android.graphics.Point;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.VisibleRegion;

/** Web-Mercator projection of the map's current camera onto its view (256 px tiles). */
public final class Projection {
    private final TencentMap map;

    Projection(TencentMap map) {
        this.map = map;
    }

    static double worldSize(float zoom) {
        return 256.0 * Math.pow(2.0, zoom);
    }

    static double[] toWorld(LatLng p, float zoom) {
        double size = worldSize(zoom);
        double lat = Math.max(-85.05112878, Math.min(85.05112878, p.latitude));
        double x = (p.longitude + 180.0) / 360.0 * size;
        double s = Math.sin(Math.toRadians(lat));
        double y = (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * size;
        return new double[]{x, y};
    }

    static LatLng fromWorld(double x, double y, float zoom) {
        double size = worldSize(zoom);
        double lng = x / size * 360.0 - 180.0;
        double n = Math.PI - 2.0 * Math.PI * y / size;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    public Point toScreenLocation(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        float zoom = map.zoom;
        double[] c = toWorld(map.target, zoom);
        double[] p = toWorld(latLng, zoom);
        return new Point((int) Math.round(p[0] - c[0] + map.getMapWidth() / 2.0),
                (int) Math.round(p[1] - c[1] + map.getMapHeight() / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        if (point == null) {
            return null;
        }
        float zoom = map.zoom;
        double[] c = toWorld(map.target, zoom);
        return fromWorld(c[0] + point.x - map.getMapWidth() / 2.0, c[1] + point.y - map.getMapHeight() / 2.0, zoom);
    }

    public VisibleRegion getVisibleRegion() {
        int w = map.getMapWidth();
        int h = map.getMapHeight();
        return new VisibleRegion(fromScreenLocation(new Point(0, h)), fromScreenLocation(new Point(w, h)),
                fromScreenLocation(new Point(0, 0)), fromScreenLocation(new Point(w, 0)));
    }
}
