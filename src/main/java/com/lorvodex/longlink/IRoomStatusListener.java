/*
 * Delivers room status changes across Binder. A sender calls Proxy.onRoomStatusChange, which
 * writes a presence flag and the message under code 1. The receiver's Stub.onTransact rebuilds the
 * message and calls its own onRoomStatusChange, and the sender blocks until the reply arrives and
 * readException has checked it.
 */
package com.lorvodex.longlink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lorvodex.longlink.message.RoomStatusMessage;

/**
 * Binder callback handed to ILongLinkService.registerReceiver. Each call carries one
 * RoomStatusMessage, which may be null.
 */
public interface IRoomStatusListener extends IInterface {

    void onRoomStatusChange(RoomStatusMessage message) throws RemoteException;

    abstract static class Stub extends Binder implements IRoomStatusListener {
        /**
         * This string is the wire identity. The proxy writes it as the interface token,
         * enforceInterface checks it, and ILongLinkService looks up local listeners by it, so all
         * three must stay equal.
         */
        private static final String DESCRIPTOR = "com.lorvodex.longlink.IRoomStatusListener";
        static final int TRANSACTION_onRoomStatusChange = 1;
        // Always 0; read by the proxy when a transaction is not handled
        public static final int DEFAULT_IMPL;

        static {
            DEFAULT_IMPL = 0;
        }

        public Stub() {
            // Registering the descriptor lets same-process lookups, such as the one in
            // ILongLinkService's register case, get this object directly instead of a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onRoomStatusChange:
                    data.enforceInterface(DESCRIPTOR);
                    RoomStatusMessage arg0;
                    // 0 means the sender passed null; any other value means a RoomStatusMessage
                    // body follows and CREATOR reads it.
                    if (0 != data.readInt()) {
                        arg0 = RoomStatusMessage.CREATOR.createFromParcel(data);
                    } else {
                        arg0 = null;
                    }
                    onRoomStatusChange(arg0);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Wraps a remote listener binder; each call is a synchronous transact, so it returns only
         * after the listener's handler finishes.
         */
        public static final class Proxy implements IRoomStatusListener {
            public final IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onRoomStatusChange(RoomStatusMessage roomStatusMessage) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 and then the message fields, or just 0 for null, matching the flag
                    // test in onTransact.
                    if (roomStatusMessage != null) {
                        _data.writeInt(1);
                        roomStatusMessage.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (!mRemote.transact(TRANSACTION_onRoomStatusChange, _data, _reply, 0)) {
                        int defaultImpl = Stub.DEFAULT_IMPL;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
