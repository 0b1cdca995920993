/*
 * Removes a sub-process callback from the stub's binderRecipientMap when that callback's remote
 * binder dies. It locks the map itself, the same monitor that init and onPush hold, so removal
 * cannot interleave with a registration or a push snapshot.
 */
package com.lorvodex.xynetcore;

import android.os.IBinder;

import app.log.AppLogger;
import app.netcore.ipc.LonglinkCallback;

public final class CallbackDeathRecipient implements IBinder.DeathRecipient {
    public final NetcoreServiceStub service;
    public final LonglinkCallback callback;

    public CallbackDeathRecipient(NetcoreServiceStub service, LonglinkCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    // Function to handle binder death
    @Override
    public final void binderDied() {
        AppLogger.error("NetcoreServiceStub", "binder died: " + this.callback);
        synchronized (service.binderRecipientMap) {
            service.binderRecipientMap.remove(this.callback);
        }
    }
}
