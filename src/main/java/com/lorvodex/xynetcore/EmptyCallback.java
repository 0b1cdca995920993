/*
 * Ignores every push and returns no binder; main-process init hands one instance to XhsLogic as
 * its callback.
 */
package com.lorvodex.xynetcore;

import android.os.IBinder;

import app.netcore.ipc.LonglinkCallback;

public final class EmptyCallback implements LonglinkCallback {
    @Override public final IBinder asBinder() {
        return null;
    }

    @Override public final void onPush(int cmdId, byte[] data) {
    }
}
