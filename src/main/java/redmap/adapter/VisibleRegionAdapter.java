/*
 * Copies a Tencent VisibleRegion into the app's XYVisibleRegion form when constructed. The
 * near-left, near-right and far-left corners are converted with CoordinateConverter and stored,
 * and the getters return those stored values. Because the copy happens once, the adapter describes
 * the region at the moment it was built, not the map's later view.
 */
package redmap.adapter;

import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.VisibleRegion;
import com.lorvodex.redmap.basemap.model.XYLatLng;

import app.map3.CoordinateConverter;

import region.XYVisibleRegion;

public final class VisibleRegionAdapter extends XYVisibleRegion {

    public final XYLatLng nearLeft;

    public final XYLatLng nearRight;

    public final XYLatLng farLeft;

    public VisibleRegionAdapter(VisibleRegion visibleRegion) {
        this.nearLeft = CoordinateConverter.toXYLatLng(visibleRegion.nearLeft);
        this.nearRight = CoordinateConverter.toXYLatLng(visibleRegion.nearRight);
        this.farLeft = CoordinateConverter.toXYLatLng(visibleRegion.farLeft);
        CoordinateConverter.toXYLatLng(visibleRegion.farRight);
        LatLngBounds latLngBounds = visibleRegion.latLngBounds;
        CoordinateConverter.toXYLatLng(latLngBounds.southwest);
        CoordinateConverter.toXYLatLng(latLngBounds.northeast);
    }

    @Override
    public final XYLatLng getFarLeft() {
        return this.farLeft;
    }

    @Override
    public final XYLatLng getNearLeft() {
        return this.nearLeft;
    }

    @Override
    public final XYLatLng getNearRight() {
        return this.nearRight;
    }
}
