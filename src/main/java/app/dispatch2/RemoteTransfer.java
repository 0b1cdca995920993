/*
 * Defines a Binder interface with three operations, dispatching an event, registering a binder and
 * unregistering by key, together with the client-side code to call it. asInterface returns the
 * local object when the binder lives in the same process and otherwise wraps the binder in a
 * proxy. The proxy writes the interface token and arguments into a parcel and sends it with a
 * transaction code: 1 for register, 2 for unregister, 3 for dispatch. A receiving stub must use
 * the same codes and argument order.
 */
package app.dispatch2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lorvodex.android.xhscomm.event.Event;

public interface RemoteTransfer extends IInterface {
    void dispatch(Event event) throws RemoteException;

    void register(IBinder remoteProxy) throws RemoteException;

    void unregister(String uniqueKey) throws RemoteException;

    public static abstract class RemoteTransferStub extends Binder implements RemoteTransfer {
        private static final String DESCRIPTOR = "com.lorvodex.android.xhscomm.IRemoteTransfer";
        public static final int DEFAULT_IMPL_CODE;

        static {
            DEFAULT_IMPL_CODE = 0;
        }

        /**
         * Returns null for a null binder. When queryLocalInterface yields a RemoteTransfer, calls
         * go to it directly without parcels; a remote binder, or a local interface of another
         * type, gets a RemoteTransferProxy.
         */
        public static RemoteTransfer asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface queryLocalInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof RemoteTransfer)) {
                return new RemoteTransferProxy(obj);
            }
            return (RemoteTransfer) queryLocalInterface;
        }

        public static final class RemoteTransferProxy implements RemoteTransfer {
            /**
             * The binder every call is sent through; asBinder hands it back so the proxy can be
             * passed on as a Binder.
             */
            public final IBinder remote;

            public RemoteTransferProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override // RemoteTransfer
            public final void unregister(String uniqueKey) throws RemoteException {
                // Parcel.obtain takes a parcel from a pool, and the finally block returns it with
                // recycle even when transact throws.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(RemoteTransferStub.DESCRIPTOR);
                    _data.writeString(uniqueKey);
                    // A null reply parcel with flag 1 (FLAG_ONEWAY) makes this a one-way call:
                    // transact returns without waiting for the receiver, so no result or remote
                    // exception comes back.
                    if (!this.remote.transact(2, _data, null, 1)) {
                        // a failed one-way transaction is ignored
                        int fallback = RemoteTransferStub.DEFAULT_IMPL_CODE;
                    }
                } finally {
                    _data.recycle();
                }
            }

            @Override // RemoteTransfer
            public final void register(IBinder remoteProxy) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(RemoteTransferStub.DESCRIPTOR);
                    _data.writeStrongBinder(remoteProxy);
                    if (!this.remote.transact(1, _data, null, 1)) {
                        // a failed one-way transaction is ignored
                        int fallback = RemoteTransferStub.DEFAULT_IMPL_CODE;
                    }
                } finally {
                    _data.recycle();
                }
            }

            @Override // RemoteTransfer
            public final void dispatch(Event event) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(RemoteTransferStub.DESCRIPTOR);
                    // A leading 1 followed by the event's fields, or a lone 0 for a null event,
                    // tells the receiver whether to unmarshal an Event.
                    if (event != null) {
                        _data.writeInt(1);
                        event.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (!this.remote.transact(3, _data, null, 1)) {
                        // a failed one-way transaction is ignored
                        int fallback = RemoteTransferStub.DEFAULT_IMPL_CODE;
                    }
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
