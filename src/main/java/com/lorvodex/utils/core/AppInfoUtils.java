package com.lorvodex.utils.core;

import android.content.pm.PackageInfo;

import com.lorvodex.utils.XYUtilsCenter;

/**
 * App version helpers of the in-house utils library: the installed package's version name and
 * version code.
 */
public final class AppInfoUtils {
    private static PackageInfo packageInfo() {
        try {
            return XYUtilsCenter.appContext.getPackageManager()
                    .getPackageInfo(XYUtilsCenter.appContext.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAppVersion() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static long getBuildNumber() {
        PackageInfo info = packageInfo();
        return info == null ? 0L : info.getLongVersionCode();
    }
}
