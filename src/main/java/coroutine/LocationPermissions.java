/*
 * Reports whether the app holds location permission, checking through PermissionUtils.
 */
package coroutine;

import android.content.Context;
import android.os.Build;

import app.permission.PermissionUtils;

import java.util.concurrent.ConcurrentHashMap;

public final class LocationPermissions {

    static {
        new ConcurrentHashMap<>();
        new ConcurrentHashMap<>();
    }

    public static final boolean hasLocationPermission(Context context) {
        // On Android 12 (S) and later, both fine and coarse location must be granted. On older
        // versions, fine location alone is enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PermissionUtils.INSTANCE.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION") && PermissionUtils.INSTANCE.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION");
        }
        return PermissionUtils.INSTANCE.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION");
    }

}
