/*
 * Runs one of three follow-up actions chosen by kind, each tied to the map screen's permission
 * flows. Kinds 0 and 1 log a push-permission result and post a refresh task to the root view with
 * a 300 ms delay. Any other kind handles a refused location permission: it shows a rationale toast
 * or opens the system settings.
 */
package app.map.action;

import kotlin.Unit;

import android.content.Intent;
import android.net.Uri;

import androidx.core.app.ActivityCompat;

import app.log.AppLogger;
import com.soltarex.map.ui.MapActivity;
import com.soltarex.utils.view.TopToast;

import kotlin.jvm.functions.Function0;

public final class LocationPermissionAction implements Function0 {
    public final int kind;
    public final MapActivity activity;

    public LocationPermissionAction(MapActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        MapActivity mapActivity = this.activity;
        // Kind 0 posts ActivityRefreshTask4 and kind 1 posts ActivityRefreshTask2. Every other
        // value reaches the default branch, including the 2 that MapActivityTask passes.
        switch (i) {
            case 0:
                mapActivity.getBinding().getRoot().postDelayed(new ActivityRefreshTask4(mapActivity), 300);
                AppLogger.debug("MapActivity", "push权限拒绝");
                return Unit.INSTANCE;
            case 1:
                mapActivity.getBinding().getRoot().postDelayed(new ActivityRefreshTask2(mapActivity), 300);
                AppLogger.debug("MapActivity", "push权限同意");
                return Unit.INSTANCE;
            default:
                // If a rationale may still be shown for either fine or coarse location, the system
                // can ask again, so a toast is enough here.
                if (ActivityCompat.shouldShowRequestPermissionRationale(mapActivity, "android.permission.ACCESS_FINE_LOCATION") || ActivityCompat.shouldShowRequestPermissionRationale(mapActivity, "android.permission.ACCESS_COARSE_LOCATION")) {
                    TopToast.show(mapActivity, "需要位置权限才能使用定位功能", 0, 12);
                } else {
                    // No rationale can be shown any more: send the user to the app's settings page
                    mapActivity.getClass();
                    // If no activity handles the app-details settings intent, startActivity throws
                    // and the general settings screen opens instead.
                    try {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", mapActivity.getPackageName(), null));
                        mapActivity.startActivity(intent);
                    } catch (Exception ex) {
                        mapActivity.startActivity(new Intent("android.settings.SETTINGS"));
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
