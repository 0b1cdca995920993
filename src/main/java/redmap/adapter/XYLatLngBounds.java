/*
 * A concrete LatLngBounds2 from two corners; BoundsBuilderAdapter passes southwest first, then
 * northeast.
 */
package redmap.adapter;

import com.lorvodex.redmap.basemap.model.XYLatLng;

import app.map2.LatLngBounds2;

public final class XYLatLngBounds extends LatLngBounds2 {
    public XYLatLngBounds(XYLatLng xYLatLng, XYLatLng xYLatLng2) {
        super(xYLatLng, xYLatLng2);
    }
}
