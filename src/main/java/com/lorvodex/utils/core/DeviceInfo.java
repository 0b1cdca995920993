package com.lorvodex.utils.core;

import android.os.Build;

/**
 * The in-house utils' device facts, written from its caller (net/dorraro/NetworkUtils): the
 * system's API level.
 */
public final class DeviceInfo {
    public static final int apiLevel = Build.VERSION.SDK_INT;
}
