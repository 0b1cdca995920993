/*
 * Immutable pair of corner coordinates, southwest and northeast, describing a rectangular area;
 * the nested abstract builder declares a chainable setPoints that takes a list of points and a
 * build step that returns the bounds.
 */
package app.map2;

import com.lorvodex.redmap.basemap.model.XYLatLng;

import java.util.ArrayList;

public class LatLngBounds2 {
    public final XYLatLng southwest;
    public final XYLatLng northeast;

    public LatLngBounds2(XYLatLng southwest, XYLatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static abstract class BoundsBuilder {
        public abstract LatLngBounds2 build();

        public abstract BoundsBuilder setPoints(ArrayList points);
    }
}
