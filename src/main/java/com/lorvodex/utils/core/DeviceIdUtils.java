package com.lorvodex.utils.core;

import android.provider.Settings;

import com.lorvodex.utils.XYUtilsCenter;

/**
 * Device id of the in-house utils library: the system's ANDROID_ID for this app.
 */
public final class DeviceIdUtils {
    public static String getDeviceId() {
        String id = Settings.Secure.getString(
                XYUtilsCenter.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
