/*
 * Receives fixes from the app's location service for the my-location source that QMapView sets up.
 * Each fix is stored on the map view and reported to the app callback. If the SDK has activated
 * its location source, the fix is also pushed into the SDK listener as an Android Location that
 * carries the view's bearing. Errors are dropped.
 */
package app.map3;

import android.location.Location;

import com.tencent.tencentmap.mapsdk.maps.LocationSource;

import kotlin.Unit;

import app.devicestatus.DeviceStatusResponse;
import app.devicestatus.LocationInfo2;

import app.location2.LocationService;

import app.map2.XYLocation;

import kotlin.jvm.functions.Function1;

public final class LocationCallbackAdapter implements LocationService.LocationCallback {
    public final Function1<XYLocation, Unit> callback;
    public final QMapView mapView;

    public LocationCallbackAdapter(QMapView qMapView, Function1<? super XYLocation, Unit> function1) {
        this.mapView = qMapView;
        // The cast only narrows the wildcard type; the same function object is kept and invoked.
        this.callback = (Function1<XYLocation, Unit>) function1;
    }

    @Override // app.location2.LocationService.LocationCallback
    public void onSuccess(LocationInfo2 locationInfo2) {
        QMapView qMapView = this.mapView;
        // The fix is written to the view first, so the callback and the SDK Location both read the
        // same coordinates from it.
        qMapView.latitude = locationInfo2.getLatitude();
        qMapView.longitude = locationInfo2.getLongtitude();
        this.callback.invoke(new XYLocation(qMapView.latitude, qMapView.longitude, 0, null, 28));
        LocationSource.OnLocationChangedListener locationListener = qMapView.locationListener;
        if (locationListener != null) {
            // The provider name only labels the Location; the coordinates and bearing come from
            // the view's fields.
            Location location = new Location("AppLocationManager");
            location.setLatitude(qMapView.latitude);
            location.setLongitude(qMapView.longitude);
            location.setBearing(qMapView.bearing);
            locationListener.onLocationChanged(location);
        }
    }

    @Override // app.location2.LocationService.LocationCallback
    public void onError(DeviceStatusResponse deviceStatusResponse) {
    }
}
