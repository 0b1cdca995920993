/*
 * Runnable that answers a location request through a ResultCallback. It first reports a GPS-off
 * result if neither the GPS nor the network provider is on. Then, unless retry is set, it checks
 * location permission; when permission is granted and a cached non-zero location exists, it
 * returns the lon and lat as a success result. Every other path hands the request to
 * RnPageUtils.requestLocationPermission with the same request code, activity and callback.
 */
package app.bridge2;

import android.app.Activity;
import android.app.Application;
import android.location.LocationManager;
import android.os.Build;

import app.bridge4.RnPageUtils;
import app.log.AppLogger;
import app.permission.PermissionUtils;
import app.location.LocationInfo2;
import app.plugin.PluginResult;
import app.plugin.ResultCallback;

import com.google.gson.JsonObject;

import location.LocationServiceProxy;

public final class LocationTask implements Runnable {
    public final Activity activity;
    public final ResultCallback callback;
    public final boolean retry;
    public final int requestCode;

    public LocationTask(int requestCode, Activity activity, ResultCallback resultCallback, boolean retry) {
        this.activity = activity;
        this.callback = resultCallback;
        this.retry = retry;
        this.requestCode = requestCode;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean granted;
        JsonObject jsonObject;
        Activity activity = this.activity;
        ResultCallback resultCallback = this.callback;
        boolean retry = this.retry;
        int requestCode = this.requestCode;
        // A SecurityException or IllegalArgumentException from the provider check is logged and
        // swallowed, so the task goes on as if a provider were on.
        try {
            LocationManager locationManager = (LocationManager) activity.getSystemService("location");
            boolean isProviderEnabled = locationManager.isProviderEnabled("gps");
            boolean isProviderEnabled2 = locationManager.isProviderEnabled("network");
            // It stops here only when both providers are off; one enabled provider is enough to
            // continue.
            if (!isProviderEnabled && !isProviderEnabled2) {
                AppLogger.info("XhsLocationBridgeUtil", "GPS OFF，resultJson = null");
                resultCallback.onResult(RnPageUtils.createGpsOffResult());
                return;
            }
        } catch (SecurityException e) {
            AppLogger.error("XhsLocationBridgeUtil", e);
        } catch (IllegalArgumentException e) {
            AppLogger.error("XhsLocationBridgeUtil", e);
        }
        // With retry set, the permission and cache checks are skipped and retry is passed on as
        // true.
        if (retry) {
            RnPageUtils.requestLocationPermission(requestCode, activity, resultCallback, retry);
            return;
        }
        // On API 31 and above either fine or coarse permission is enough, because the user may
        // grant approximate location only; below 31, fine permission alone is enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The getClass result is discarded; only the hasPermission calls decide granted.
            PermissionUtils.INSTANCE.getClass();
            granted = PermissionUtils.INSTANCE.hasPermission(activity, "android.permission.ACCESS_FINE_LOCATION") || PermissionUtils.INSTANCE.hasPermission(activity, "android.permission.ACCESS_COARSE_LOCATION");
        } else {
            PermissionUtils.INSTANCE.getClass();
            granted = PermissionUtils.INSTANCE.hasPermission(activity, "android.permission.ACCESS_FINE_LOCATION");
        }
        if (granted) {
            Application application = activity.getApplication();
            // Creates the shared LocationServiceProxy on first use, giving it the application
            // rather than the activity.
            if (LocationServiceProxy.instance == null) {
                LocationServiceProxy.instance = new LocationServiceProxy(application);
            }
            LocationInfo2 locationInfo = LocationServiceProxy.instance.getLocationInfo();
            // A cached location with a zero coordinate is treated as missing
            if (locationInfo != null && locationInfo.getLatitude() != 0.0d && locationInfo.getLongtitude() != 0.0d) {
                jsonObject = new JsonObject();
                jsonObject.addProperty("lon", Double.valueOf(locationInfo.getLongtitude()));
                jsonObject.addProperty("lat", Double.valueOf(locationInfo.getLatitude()));
                PluginResult.FACTORY.getClass();
                resultCallback.onResult(PluginResult.ResultFactory.success(jsonObject));
                AppLogger.info("XhsLocationBridgeUtil", "granted permission，resultJson = " + jsonObject);
                return;
            }
        }
        // Reached when permission is missing, nothing is cached or a coordinate is zero; retry is
        // always false here because the retry case already returned.
        RnPageUtils.requestLocationPermission(requestCode, activity, resultCallback, false);
    }
}
