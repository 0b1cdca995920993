/*
 * Carries the outcome of one long-link request back across a binder. The service calls onFailed or
 * onSuccess on a Proxy, which writes the arguments into a parcel and transacts. The caller's
 * Stub.onTransact reads them back in the same order and calls its own implementation. asInterface
 * returns the local object or a Proxy, so calls within one process skip parcelling. Both sides
 * must agree on the descriptor, the transaction codes and the field order.
 */
package com.lorvodex.longlink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lorvodex.longlink.message.Result;

/**
 * Binder callback of one send (ILongLinkService's login, logout, reportUp, joinroom, sendTag): the
 * service answers with onSuccess and the service's Result, or onFailed with an ErrorCode.
 */
public interface ICallback extends IInterface {
    void onFailed(int code, String msg) throws RemoteException;
    void onSuccess(Result result) throws RemoteException;

    abstract static class Stub extends Binder implements ICallback {
        private static final String DESCRIPTOR = "com.lorvodex.longlink.ICallback";
        /**
         * These codes are shared with the peer's proxy; renumbering one makes a peer built against
         * the old numbers invoke the other method.
         */
        static final int TRANSACTION_onFailed = 1;
        static final int TRANSACTION_onSuccess = 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, else a proxy around it.
         */
        public static ICallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            // queryLocalInterface returns the Stub only when this process attached it under
            // DESCRIPTOR. Any other binder is wrapped, so each of its calls goes through transact.
            return iin instanceof ICallback ? (ICallback) iin : new Proxy(binder);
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
                case TRANSACTION_onFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    int _code = data.readInt();
                    String _msg = data.readString();
                    onFailed(_code, _msg);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    // A leading 0 means a null Result. Any other int is followed by the parcelled
                    // Result, as onSuccess in Proxy writes 1 and then the bytes.
                    Result _result = data.readInt() != 0 ? Result.CREATOR.createFromParcel(data) : null;
                    onSuccess(_result);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static final class Proxy implements ICallback {
            public final IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onFailed(int code, String msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(code);
                    _data.writeString(msg);
                    // With flags 0 the call blocks until the stub returns. readException then
                    // rethrows an exception the stub recorded, or consumes its writeNoException
                    // marker.
                    mRemote.transact(TRANSACTION_onFailed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSuccess(Result result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (result != null) { _data.writeInt(1); result.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    mRemote.transact(TRANSACTION_onSuccess, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
