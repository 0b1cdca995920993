package com.lorvodex.utils.core;

import android.os.Build;

import app.core.helpers.CommonHelper;

/**
 * The ROM checks of the in-house utils library: which maker's system the device runs, from
 * Build's brand and manufacturer and the makers' system properties.
 */
public final class RomUtils {
    /** The ROM name once detected (CompatConfig caches it here). */
    public static String romName;

    private RomUtils() {
    }

    /** The brand or the manufacturer is the given maker (case ignored). */
    public static boolean matchesRom(String name) {
        return DeviceBrandUtils.isBrand(name);
    }

    public static boolean isManufacturer(String name) {
        return name.equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isMiui() {
        return hasProperty("ro.miui.ui.version.name");
    }

    public static boolean isVivo() {
        return hasProperty("ro.vivo.os.version");
    }

    public static boolean isHuaweiFamily() {
        return DeviceBrandUtils.isHuawei() || DeviceBrandUtils.isHonor() || hasProperty("ro.build.version.emui");
    }

    private static boolean hasProperty(String key) {
        String value = CommonHelper.getSystemProperty(key, null);
        return value != null && !value.trim().isEmpty();
    }
}
