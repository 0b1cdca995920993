/*
 * Stand-in for the OPPO/HeyTap push SDK's service holder (not served). This machine has no OPPO
 * push service app, so there is no service package and no action to report message statistics to;
 * the app's statistics report (app.monitor.MiscUtils.reportMessageStats) then sends nothing.
 */
package com.heytap.mcssdk;

import android.content.Context;

public class PushService {
    public static String getMcsPackageName(Context context) {
        return null;
    }

    public static String getReceiveSdkAction(Context context) {
        return null;
    }
}
