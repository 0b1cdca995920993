package app.netcore.ipc;

import android.os.IBinder;

/**
 * Stands in for a callback living in another process; asBinder hands back that same binder.
 */
public final class LonglinkCallbackProxy implements LonglinkCallback {

    public final IBinder binder;

    public LonglinkCallbackProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
