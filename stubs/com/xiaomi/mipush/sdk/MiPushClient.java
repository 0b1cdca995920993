/*
 * Stand-in for the Xiaomi push SDK's client (not served): registerPush keeps the app's id and key
 * (there is no Xiaomi push service on this machine to issue a reg id); the reg id that the SDK
 * handed this app is kept by PushMessageReceiver when a "register" command succeeds.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    static final String PREFS = "mipush_standin";

    public static String getRegId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("reg_id", null);
    }

    public static void registerPush(Context context, String appId, String appKey) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("app_id", appId).putString("app_key", appKey).apply();
    }
}
