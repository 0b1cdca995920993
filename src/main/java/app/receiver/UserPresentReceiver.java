/*
 * Receives broadcasts and checks whether the intent's action is USER_PRESENT, with a null intent
 * giving a null action.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class UserPresentReceiver extends BroadcastReceiver {
    public static final int DEFAULT_FLAG = 0;

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        Intrinsics.areEqual(intent != null ? intent.getAction() : null, "android.intent.action.USER_PRESENT");
    }
}
