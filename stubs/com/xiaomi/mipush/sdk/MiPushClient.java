/*
 * Stand-in for the Xiaomi push SDK's client (not served): the reg id that the SDK handed this app,
 * kept by PushMessageReceiver when a "register" command succeeds.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    static final String PREFS = "mipush_standin";

    public static String getRegId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("reg_id", null);
    }
}
