/*
 * Answers a bridge request for the device location. A cached LocationInfo2 from
 * LocationServiceProxy is returned at once as {lon, lat}, unless skipCache is set or either
 * coordinate is exactly 0. Otherwise it starts a 5 s LocationTimeoutTimer, wires the timer to a
 * LocationCallback through shared flags, and starts a locate call whose id is stored where both
 * can read it. LocationServiceProxy.instance is created from the Application whenever it is still
 * null.
 */
package app.bridge4;

import android.app.Activity;
import android.app.Application;

import com.google.gson.JsonObject;

import kotlin.jvm.functions.Function0;

import app.location.LocationInfo2;
import app.log.AppLogger;
import app.plugin.PluginResult;
import app.plugin.ResultCallback;

import location.LocationService;
import location.LocationServiceProxy;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.Unit;
public final class LocationRequestAction extends Lambda implements Function0 {
    public final Activity activity;
    /**
     * When true, the cached fix is ignored and a fresh locate call is always made.
     */
    public final boolean skipCache;
    public final ResultCallback callback;
    public final int requestMode;

    public LocationRequestAction(int mode, Activity activity, ResultCallback resultCallback, boolean z) {
        super(0);
        this.activity = activity;
        this.skipCache = z;
        this.callback = resultCallback;
        this.requestMode = mode;
    }

    @Override
    public final Object invoke() {
        Application application = this.activity.getApplication();
        if (LocationServiceProxy.instance == null) {
            LocationServiceProxy.instance = new LocationServiceProxy(application);
        }
        LocationInfo2 locationInfo = LocationServiceProxy.instance.getLocationInfo();
        if (locationInfo != null) {
            double latitude = locationInfo.getLatitude();
            // A latitude or longitude of exactly 0.0 is treated as no fix, so a real point on the
            // equator or prime meridian also goes to a fresh request.
            if (latitude != 0.0d && locationInfo.getLongtitude() != 0.0d && !this.skipCache) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("lon", (Number) Double.valueOf(locationInfo.getLongtitude()));
                jsonObject.addProperty("lat", (Number) Double.valueOf(locationInfo.getLatitude()));
                this.callback.onResult(PluginResult.ResultFactory.success(jsonObject));
                AppLogger.info("XhsLocationBridgeUtil", "cache location，resultJson = " + jsonObject);
                return Unit.INSTANCE;
            }
        }
        Activity activity = this.activity;
        ResultCallback resultCallback = this.callback;
        int mode = this.requestMode;
        IntRef requestId = new IntRef();
        // Holds -1 until the locate call returns. The timer and callback read this holder rather
        // than a copied value, so they see the real id once it is assigned.
        requestId.element = -1;
        BooleanRef timeoutReported = new BooleanRef();
        BooleanRef failureReported = new BooleanRef();
        // Flags are passed crosswise: the timer checks failureReported and sets timeoutReported,
        // while the callback checks timeoutReported and sets failureReported.
        LocationTimeoutTimer locationTimeoutTimer = new LocationTimeoutTimer(failureReported, activity, requestId, resultCallback, timeoutReported);
        // Started before the locate call, so the 5 s limit also covers any time spent inside that
        // call.
        locationTimeoutTimer.start();
        LocationCallback locationCallback = new LocationCallback(timeoutReported, activity, requestId, resultCallback, failureReported, locationTimeoutTimer);
        int id;
        // Mode 1 and every mode other than 2 make the same locateWithDefaults call; only mode 2
        // uses locateWithCallback.
        if (mode == 1) {
            Application application1 = activity.getApplication();
            if (LocationServiceProxy.instance == null) {
                LocationServiceProxy.instance = new LocationServiceProxy(application1);
            }
            id = LocationService.LocationServiceDefaults.locateWithDefaults(LocationServiceProxy.instance, 4, 0L, locationCallback, 10);
        } else if (mode != 2) {
            Application application1 = activity.getApplication();
            if (LocationServiceProxy.instance == null) {
                LocationServiceProxy.instance = new LocationServiceProxy(application1);
            }
            id = LocationService.LocationServiceDefaults.locateWithDefaults(LocationServiceProxy.instance, 4, 0L, locationCallback, 10);
        } else {
            Application application1 = activity.getApplication();
            if (LocationServiceProxy.instance == null) {
                LocationServiceProxy.instance = new LocationServiceProxy(application1);
            }
            id = LocationServiceProxy.instance.locateWithCallback(locationCallback);
        }
        requestId.element = id;
        return Unit.INSTANCE;
    }
}
