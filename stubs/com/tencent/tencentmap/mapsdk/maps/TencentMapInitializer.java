/*
 * Stand-in for the Tencent map SDK (a renderer that no registry serves): only the members that the
 * app calls; it keeps the camera, markers and polylines so that the app's code runs, and draws nothing.
 */
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;

public final class TencentMapInitializer {
    private static boolean agreed;

    private TencentMapInitializer() {
    }

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreed = agree;
    }

    public static boolean getAgreePrivacy() {
        return agreed;
    }

    public static void start(Context context) {
    }
}
