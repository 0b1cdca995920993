/*
 * Copies a Tencent CameraPosition's target and zoom once, at construction, and serves them through
 * MapPositionProvider. Later camera moves are not reflected.
 */
package redmap.adapter;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.lorvodex.redmap.basemap.model.XYLatLng;

import app.map2.MapPositionProvider;

public final class CameraPositionProvider extends MapPositionProvider {

    public final XYLatLng target;

    public final float zoom;

    public CameraPositionProvider(CameraPosition cameraPosition) {
        LatLng latLng = cameraPosition.target;
        // Latitude and longitude are copied field by field, without going through
        // CoordinateConverter.
        this.target = new XYLatLng(latLng.latitude, latLng.longitude);
        this.zoom = cameraPosition.zoom;
    }

    @Override
    public final XYLatLng getLatLng() {
        return this.target;
    }

    @Override
    public final float getZoom() {
        return this.zoom;
    }
}
