/*
 * init must run before either locate method, since the request and the listener both use manager.
 * Every locateWithTimeout call builds its own request, main-thread handler and listener. A fix
 * cancels that call's pending timeout, and a timeout detaches that call's listener.
 * setLocationMode changes only requests made afterwards.
 */
package location;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import app.bridge4.LocationCallback;

import app.location.LocationInfo2;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

/**
 * location.LocationService over the Tencent location SDK: one fix a call, kept as the latest location info;
 * the callback hears only of a failure or a timeout.
 */
public final class TencentLocationService implements LocationService {
    public final Application application;
    public TencentLocationManager manager;
    public int locationMode;
    /**
     * Volatile so another thread calling getLocationInfo sees the object the listener last
     * assigned; each fix replaces it with a newly filled object.
     */
    public volatile LocationInfo2 locationInfo = new LocationInfo2();

    public TencentLocationService(Application application) {
        this.application = application;
    }

    @Override
    public void init() {
        manager = TencentLocationManager.getInstance(application);
    }

    @Override
    public int locateWithTimeout(int priority, long timeoutMs, Callback2 callback) {
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setRequestLevel(priority);
        request.setAllowGPS(true);
        request.setLocMode(locationMode);
        // Made per call, so removeCallbacksAndMessages(null) below clears only this call's timer.
        Handler handler = new Handler(Looper.getMainLooper());
        TencentLocationListener listener = new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation location, int error, String reason) {
                // Both exits end this request: the timer is dropped and the listener detached
                // before the result is read.
                handler.removeCallbacksAndMessages(null);
                manager.removeUpdates(this);
                // A non-zero error or a null location goes to onFailure; otherwise the fields are
                // copied into a new LocationInfo2.
                if (error != 0 || location == null) {
                    callback.onFailure();
                    return;
                }
                LocationInfo2 info = new LocationInfo2();
                info.setLatitude(location.getLatitude());
                info.setLongtitude(location.getLongitude());
                info.setAccuracy(location.getAccuracy());
                info.setAltitude(location.getAltitude());
                info.setSpeed(location.getSpeed());
                info.setCity(location.getCity());
                info.setCityCode(location.getCityCode());
                info.setCountry(location.getNation());
                info.setProvince(location.getProvince());
                info.setDistrict(location.getDistrict());
                info.setTown(location.getTown());
                info.setVillage(location.getVillage());
                info.setStreet(location.getStreet());
                info.setMockGps(location.isMockGps());
                info.setProvider(location.getProvider());
                // Stamped with the device clock when the fix is handled.
                info.setUpdateTimeMillis(System.currentTimeMillis());
                locationInfo = info;
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {
            }
        };
        // A timeout of zero or less sets no timer, so the request waits on the SDK alone;
        // locateWithCallback passes 0.
        if (timeoutMs > 0) {
            handler.postDelayed(() -> {
                manager.removeUpdates(listener);
                callback.onFailure();
            }, timeoutMs);
        }
        return manager.requestLocationUpdates(request, listener);
    }

    @Override
    public int locateWithCallback(LocationCallback callback) {
        // Request level 3, no timeout.
        return locateWithTimeout(3, 0L, callback);
    }

    @Override
    public void setLocationMode(int mode) {
        this.locationMode = mode;
    }

    @Override
    public LocationInfo2 getLocationInfo() {
        return locationInfo;
    }

    @Override
    public boolean isSupported(Application app) {
        // Only the coarse-location grant is checked; a null application counts as unsupported.
        return app != null && app.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
