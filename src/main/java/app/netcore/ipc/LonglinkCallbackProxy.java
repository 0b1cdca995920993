/*
 * Client-side proxy that forwards long-link pushes to a callback living in another process over
 * its binder.
 */
package app.netcore.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class LonglinkCallbackProxy implements LonglinkCallback {

    public final IBinder binder;

    public LonglinkCallbackProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    /** Sent one way, so a slow callback process does not hold up the long link. */
    @Override
    public final void onPush(int cmdId, byte[] data) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            // The token must match the descriptor the receiving side enforces, or that side
            // rejects the call.
            parcel.writeInterfaceToken("com.lorvodex.xynetcore.remote.ILonglinkCallback");
            parcel.writeInt(cmdId);
            parcel.writeByteArray(data);
            // A null reply with FLAG_ONEWAY means the call returns at once and no remote exception
            // comes back.
            binder.transact(IBinder.FIRST_CALL_TRANSACTION, parcel, null, IBinder.FLAG_ONEWAY);
        } finally {
            parcel.recycle();
        }
    }
}
