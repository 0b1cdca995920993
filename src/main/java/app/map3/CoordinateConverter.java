/*
 * Converts between the Tencent map LatLng type and XYLatLng, both for single points and for the
 * point list of an XYPolylineOptions. Only the single-point conversion to LatLng range-checks its
 * input; the list and reverse conversions copy latitude and longitude unchanged.
 */
package app.map3;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.lorvodex.redmap.basemap.model.XYLatLng;

import app.map2.XYPolylineOptions;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public final class CoordinateConverter {
    // Out-of-range coordinates fall back to 0.0.
    public static final LatLng toLatLng(XYLatLng xYLatLng) {
        // Each axis is checked on its own with inclusive bounds, so latitude 90 is kept, and
        // latitude 95 becomes 0.0 while a valid longitude survives.
        double latitude = xYLatLng.getLatitude() <= 90.0 && xYLatLng.getLatitude() >= -90.0 ? xYLatLng.getLatitude() : 0.0d;
        return new LatLng(latitude, xYLatLng.getLongitude() <= 180.0 && xYLatLng.getLongitude() >= -180.0 ? xYLatLng.getLongitude() : 0.0d);
    }

    public static final ArrayList toLatLngList(XYPolylineOptions xYPolylineOptions) {
        ArrayList arrayList;
        List<XYLatLng> list2 = xYPolylineOptions.points;
        if (list2 != null) {
            List<XYLatLng> list3 = list2;
            // Presizes the result to the points list's size; each point is copied without the
            // range check that toLatLng applies.
            arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list3, 10));
            for (XYLatLng xYLatLng : list3) {
                arrayList.add(new LatLng(xYLatLng.getLatitude(), xYLatLng.getLongitude()));
            }
        } else {
            // A null points list yields null rather than an empty list, so callers must handle
            // null.
            arrayList = null;
        }
        return arrayList;
    }


    public static final XYLatLng toXYLatLng(LatLng latLng) {
        return new XYLatLng(latLng.latitude, latLng.longitude);
    }
}
