package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered beside UserPresentReceiver when push starts (app.push.AppPushCallback), for
 * ACTION_POWER_CONNECTED and ACTION_POWER_DISCONNECTED. Nothing in the tree reads the power state,
 * so the broadcast is taken and dropped.
 */
public final class PowerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
