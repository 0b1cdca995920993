/*
 * Stand-in for the Huawei HMS push SDK's messaging switch (not served): whether the SDK starts by
 * itself.
 */
package com.huawei.hms.push;

import android.content.Context;

public class HmsMessaging {
    private static boolean autoInitEnabled;

    private HmsMessaging() {
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging();
    }

    public boolean isAutoInitEnabled() {
        return autoInitEnabled;
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }
}
