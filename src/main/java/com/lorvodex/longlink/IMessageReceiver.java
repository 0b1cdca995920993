/*
 * Carries batches of DownMessage objects across a binder boundary, with Stub on the receiving side
 * and Proxy on the calling side. Proxy.onMessage writes the interface token and then the typed
 * list, and sends transaction code 1. Stub.onTransact checks the token, rebuilds the list and
 * calls the implementation's onMessage. It then writes a no-exception marker, which Proxy reads
 * back before returning.
 */
package com.lorvodex.longlink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lorvodex.longlink.message.DownMessage;

import java.util.List;

/**
 * Binder receiver that ILongLinkService.registerReceiver takes: the service hands each biz's
 * received messages to the client process.
 */
public interface IMessageReceiver extends IInterface {
    void onMessage(List<DownMessage> messages) throws RemoteException;

    abstract static class Stub extends Binder implements IMessageReceiver {
        /**
         * The interface token written by the proxy, checked by enforceInterface and used to
         * register and find the local object; both processes must use this same string.
         */
        private static final String DESCRIPTOR = "com.lorvodex.longlink.IMessageReceiver";
        /**
         * The proxy and onTransact must agree on this code, or calls land in the default branch.
         */
        static final int TRANSACTION_onMessage = 1;

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface in the same process
            // returns it and calls skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, else a proxy around it.
         */
        public static IMessageReceiver asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IMessageReceiver ? (IMessageReceiver) iin : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the list in the order writeTypedList wrote it, each element through
                    // DownMessage.CREATOR; a null list from the proxy arrives as null.
                    List<DownMessage> _messages = data.createTypedArrayList(DownMessage.CREATOR);
                    onMessage(_messages);
                    // The proxy's readException consumes this marker; without it the caller would
                    // misread the reply.
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes go to Binder's default handling, which does not call
                    // onMessage.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static final class Proxy implements IMessageReceiver {
            public final IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onMessage(List<DownMessage> messages) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedList(messages);
                    // Flags 0 make the call synchronous, so the sender blocks until the receiver's
                    // onMessage returns.
                    mRemote.transact(TRANSACTION_onMessage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Recycled in finally so both parcels go back to the pool even when transact
                    // or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
