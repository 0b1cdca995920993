package com.facebook.imagepipeline.cache;

import android.content.Context;

/**
 * The shrinker's merged holder of static helpers and fields (not Fresco's): the app-market reader,
 * and the device id and session that the start's NetworkInitializer stores; an instance is the RN
 * bundle manager's time logger (ReactBundleStore.timeLogger), which logs nothing here.
 */
public final class m {
    public static String deviceId;
    public static String session;

    public m() {
    }

    /** The store the app was installed from (its installer package), or "" when none is known. */
    public static String getAppMarket(Context context) {
        try {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            return installer == null ? "" : installer;
        } catch (Exception e) {
            return "";
        }
    }
}
