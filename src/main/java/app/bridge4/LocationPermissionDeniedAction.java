/*
 * Runs when fine location permission is refused. It shows a toast asking the user to enable the
 * permission, then replies with a PluginResult of code 0 carrying a bizCode and the bizMsg
 * "permission deny".
 */
package app.bridge4;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import app.log.AppLogger;
import app.plugin.PluginResult;
import app.plugin.ResultCallback;

import widgets.toast.ToastDispatcher;

import com.lorvodex.rn.bridge.R;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
public final class LocationPermissionDeniedAction extends Lambda implements Function0 {
    public final Activity activity;
    public final ResultCallback callback;

    public LocationPermissionDeniedAction(Activity activity, ResultCallback resultCallback) {
        super(0);
        this.activity = activity;
        this.callback = resultCallback;
    }

    @Override
    public final Object invoke() {
        Activity activity = this.activity;
        // shouldShowRequestPermissionRationale returns false when the user chose not to be asked
        // again or was never asked, giving -3. It returns true after a plain denial, giving -2.
        int code = !ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.ACCESS_FINE_LOCATION") ? -3 : -2;
        ToastDispatcher.showMessage(activity.getString(R.string.react_bridge_open_location_permission));
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("bizCode", String.valueOf(code));
        linkedHashMap.put("bizMsg", "permission deny");
        this.callback.onResult(new PluginResult(0, "", linkedHashMap));
        AppLogger.info("XhsLocationBridgeUtil", "deny permission，resultJson = null");
        return Unit.INSTANCE;
    }
}
