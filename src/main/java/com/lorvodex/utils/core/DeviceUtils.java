package com.lorvodex.utils.core;

import android.content.Context;
import android.location.LocationManager;

/**
 * Device helpers of the in-house utils library.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** The system's OS brand, resolved once by the network diagnosis; "unknown" until then. */
    public static String osBrand = "unknown";

    /** Whether the system location service is switched on. */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isLocationEnabled();
    }
}
