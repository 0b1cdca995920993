/*
 * Stand-in for the Huawei HMS SDK's instance id (not served). This machine has no HMS Core to
 * issue a token: getToken answers none; a token reaches the app through HmsMessageService.onNewToken.
 */
package com.huawei.hms.aaid;

import android.content.Context;

public class HmsInstanceId {
    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) {
        return null;
    }
}
