/*
 * Stand-in for the Xiaomi push SDK's receiver base (not served). The SDK's broadcast is an Intent
 * with action ACTION_MESSAGE (extra EXTRA_MESSAGE, a MiPushMessage, and EXTRA_EVENT: "arrived",
 * "clicked" or "pass_through") or ACTION_COMMAND (extra EXTRA_COMMAND, a MiPushCommandMessage);
 * onReceive hands it to the matching callback. A successful "register" keeps the reg id for
 * MiPushClient.getRegId.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String ACTION_COMMAND = "com.xiaomi.mipush.COMMAND_RESULT";
    public static final String EXTRA_MESSAGE = "mipush_message";
    public static final String EXTRA_EVENT = "mipush_event";
    public static final String EXTRA_COMMAND = "mipush_command";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (ACTION_COMMAND.equals(intent.getAction())) {
            MiPushCommandMessage command = (MiPushCommandMessage) intent.getSerializableExtra(EXTRA_COMMAND);
            if (command == null) return;
            if ("register".equals(command.getCommand()) && command.getResultCode() == 0
                    && !command.getCommandArguments().isEmpty()) {
                context.getSharedPreferences(MiPushClient.PREFS, Context.MODE_PRIVATE).edit()
                        .putString("reg_id", command.getCommandArguments().get(0)).commit();
                onReceiveRegisterResult(context, command);
            }
            onCommandResult(context, command);
        } else if (ACTION_MESSAGE.equals(intent.getAction())) {
            MiPushMessage message = (MiPushMessage) intent.getSerializableExtra(EXTRA_MESSAGE);
            String event = intent.getStringExtra(EXTRA_EVENT);
            if ("clicked".equals(event)) {
                onNotificationMessageClicked(context, message);
            } else if ("arrived".equals(event)) {
                onNotificationMessageArrived(context, message);
            } else {
                onReceivePassThroughMessage(context, message);
            }
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {}
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {}
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {}
    public void onCommandResult(Context context, MiPushCommandMessage message) {}
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {}
}
