/*
 * Static map from a string key to a panel listener; registering again under an existing key
 * replaces the earlier listener.
 */
package chat.pluspanel;

import android.os.Looper;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;


import router.threads.ThreadPools;

public final class PlusPanelRegistry {

    public static final HashMap<String, PlusPanelListener> listeners = new HashMap<>();

    public static void register(String str, PlusPanelListener function0) {
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            // From another thread the put is only posted, so the entry may not exist yet when
            // register returns.
            listeners.put(str, function0);
        } else {
            // Registration off the main thread is handed over to it.
            ThreadPools.runOnMainThread(() -> listeners.put(str, function0));
        }
    }
}
