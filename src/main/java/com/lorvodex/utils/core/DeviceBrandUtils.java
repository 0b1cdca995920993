package com.lorvodex.utils.core;

import android.os.Build;

/**
 * The device's maker, from the in-house utils library: whether the brand or the manufacturer is
 * the given name (case ignored).
 */
public final class DeviceBrandUtils {
    public static boolean isBrand(String name) {
        return name.equalsIgnoreCase(Build.BRAND) || name.equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHuawei() {
        return isBrand("huawei");
    }

    public static boolean isHonor() {
        return isBrand("honor");
    }
}
