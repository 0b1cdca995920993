package com.facebook.imagepipeline.cache;

import android.content.Context;

/**
 * The shrinker's merged holder of static helpers (not Fresco's): only the app-market reader is
 * called by the files in the build.
 */
public final class m {
    private m() {
    }

    /** The store the app was installed from (its installer package), or "" when none is known. */
    public static String p(Context context) {
        try {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            return installer == null ? "" : installer;
        } catch (Exception e) {
            return "";
        }
    }
}
