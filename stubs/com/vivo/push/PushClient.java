/*
 * Stand-in for the vivo push SDK's client (not served). This machine has no vivo push service:
 * turning push on ends in a nonzero state, and the reg id is the one the SDK's broadcast last
 * handed the app (kept for the process by OpenClientPushMessageReceiver), if any.
 */
package com.vivo.push;

import android.content.Context;

public class PushClient {
    /** The reg id the SDK's last broadcast carried, kept for the process. */
    public static volatile String issuedRegId;
    /** The state turnOnPush ends in here: no vivo push service to turn on. */
    public static final int STATE_NO_PUSH_SERVICE = 1;

    private static final PushClient INSTANCE = new PushClient();

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
        listener.onStateChanged(STATE_NO_PUSH_SERVICE);
    }

    public String getRegId() {
        return issuedRegId;
    }

    public int isSupportNewControlStrategies() {
        return 0;
    }
}
