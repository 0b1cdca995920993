/*
 * Abstract source of a map position: a coordinate plus a float zoom level.
 */
package app.map2;

import com.lorvodex.redmap.basemap.model.XYLatLng;

public abstract class MapPositionProvider {
    public abstract XYLatLng getLatLng();

    public abstract float getZoom();
}
