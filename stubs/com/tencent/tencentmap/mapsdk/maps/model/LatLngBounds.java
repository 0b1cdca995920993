/*
 * Stand-in for the Tencent map SDK (a renderer that no registry serves): only the members that the
 * app calls; it keeps the camera, markers and polylines so that the app's code runs, and draws nothing.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    /** Either corner order is accepted: the corners are normalised to south-west and north-east. */
    public LatLngBounds(LatLng a, LatLng b) {
        southwest = new LatLng(Math.min(a.latitude, b.latitude), Math.min(a.longitude, b.longitude));
        northeast = new LatLng(Math.max(a.latitude, b.latitude), Math.max(a.longitude, b.longitude));
    }

    public boolean contains(LatLng p) {
        return p.latitude >= southwest.latitude && p.latitude <= northeast.latitude
                && p.longitude >= southwest.longitude && p.longitude <= northeast.longitude;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final List<LatLng> points = new ArrayList<>();

        public Builder include(LatLng point) {
            points.add(point);
            return this;
        }

        public Builder include(Iterable<LatLng> list) {
            for (LatLng p : list) {
                points.add(p);
            }
            return this;
        }

        public LatLngBounds build() {
            if (points.isEmpty()) {
                return new LatLngBounds(new LatLng(), new LatLng());
            }
            double s = 90, w = 180, n = -90, e = -180;
            for (LatLng p : points) {
                s = Math.min(s, p.latitude);
                n = Math.max(n, p.latitude);
                w = Math.min(w, p.longitude);
                e = Math.max(e, p.longitude);
            }
            return new LatLngBounds(new LatLng(s, w), new LatLng(n, e));
        }
    }
}
