/*
 * Answers "getUserLocation" with the last stored longitude and latitude from AccountUtils, but
 * only when location permission is held.
 */
package app.bridge;

import android.content.Context;
import android.os.Build;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import app.permission.PermissionUtils;

import app.account.AccountUtils;

import app.plugin.PluginResult;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
public final class GetUserLocationHandler extends FunctionReferenceImpl implements Function1 {
    public GetUserLocationHandler(Object o) {
        super(1, o, CampusBridge.class, "getUserLocation", "getUserLocation(Ljava/util/HashMap;)Lcom/lorvodex/bridgecore/bridge/XYHorizonBridgeResult;", 0);
    }

    @Override
    public final PluginResult invoke(Object o) {
        Context context = ((CampusBridge) this.receiver).context;
        if (context != null) {
            boolean granted;
            // From Android 12 (S) on, coarse permission alone also counts, since a user may grant
            // only approximate location. Earlier versions require fine location.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                granted = PermissionUtils.INSTANCE.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")
                        || PermissionUtils.INSTANCE.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION");
            } else {
                granted = PermissionUtils.INSTANCE.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION");
            }
            if (!granted) {
                // Missing permission fails with -1 before any location is read.
                return PluginResult.FACTORY.failure(-1, "没有定位权限");
            }
            Pair lastLocation = AccountUtils.getLastLocation();
            PluginResult.ResultFactory resultFactory = PluginResult.FACTORY;
            Pair[] pairArr = new Pair[2];
            // The pair's first value is reported as longitude and its second as latitude. With no
            // stored location, both are 0.0.
            pairArr[0] = new Pair("longitude", Double.valueOf(lastLocation != null ? ((Number) lastLocation.getFirst()).doubleValue() : 0.0d));
            pairArr[1] = new Pair("latitude", Double.valueOf(lastLocation != null ? ((Number) lastLocation.getSecond()).doubleValue() : 0.0d));
            return resultFactory.success(MapsKt.mapOf(pairArr));
        }
        // Without a context this fails with code -2 through failureFromCode.
        return PluginResult.ResultFactory.failureFromCode(PluginResult.FACTORY, -2);
    }
}
