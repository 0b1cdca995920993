/*
 * Delivers tunnel state changes from one process to another over Binder through five calls, each
 * with its own transaction code from 1 to 5. A sender gets a TunnelStatusListener from asInterface
 * and calls it. Across processes, the Proxy packs the interface token and the arguments into a
 * Parcel and blocks in transact. The receiving Stub's onTransact picks the case by code, checks
 * the token, unpacks the arguments in the order they were written and calls the implementation.
 * Each Proxy method and its onTransact case must agree on code, argument order and Parcel types.
 */
package com.lorvodex.longlink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder listener that ILongLinkService.init takes: the service reports the tunnel's connection,
 * login, kick-out, server-time and network-detect events of each biz to the client process.
 */
public interface TunnelStatusListener extends IInterface {
    void onConnectionStatusChange(String bizId, int status) throws RemoteException;
    void onKickOut(String bizId) throws RemoteException;
    void onLoginStatusChange(String bizId, int status) throws RemoteException;
    void onServerTimeChange(String url, long time) throws RemoteException;
    void onNetworkDetectResult(boolean available) throws RemoteException;

    abstract static class Stub extends Binder implements TunnelStatusListener {
        /**
         * Sender and receiver must use the same token; a transaction whose token differs makes
         * enforceInterface throw SecurityException before any argument is read.
         */
        private static final String DESCRIPTOR = "com.lorvodex.longlink.ITunnelStatusListener";
        /**
         * These five codes pick the case in onTransact; both ends must map each method to the same
         * number, or a call lands in another method's case and reads the wrong argument types.
         */
        static final int TRANSACTION_onConnectionStatusChange = 1;
        static final int TRANSACTION_onKickOut = 2;
        static final int TRANSACTION_onLoginStatusChange = 3;
        static final int TRANSACTION_onServerTimeChange = 4;
        static final int TRANSACTION_onNetworkDetectResult = 5;

        public Stub() {
            // Registering this object under DESCRIPTOR lets asInterface in the same process return
            // it directly instead of a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, else a proxy around it.
         */
        public static TunnelStatusListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            // On a local hit, calls run directly on the caller's thread with no parceling;
            // otherwise every call becomes a blocking transaction on the given binder.
            return iin instanceof TunnelStatusListener ? (TunnelStatusListener) iin : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers a descriptor query (IBinder.getInterfaceDescriptor) with the token,
                    // without running any listener method.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onConnectionStatusChange: {
                    data.enforceInterface(DESCRIPTOR);
                    String _bizId = data.readString();
                    int _status = data.readInt();
                    onConnectionStatusChange(_bizId, _status);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onKickOut: {
                    data.enforceInterface(DESCRIPTOR);
                    String _bizId = data.readString();
                    onKickOut(_bizId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onLoginStatusChange: {
                    data.enforceInterface(DESCRIPTOR);
                    String _bizId = data.readString();
                    int _status = data.readInt();
                    onLoginStatusChange(_bizId, _status);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onServerTimeChange: {
                    data.enforceInterface(DESCRIPTOR);
                    String _url = data.readString();
                    // This reads a long to match writeLong in the Proxy; reading an int here would
                    // not take the full 8-byte value.
                    long _time = data.readLong();
                    onServerTimeChange(_url, _time);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onNetworkDetectResult: {
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans travel as an int: the Proxy writes 1 or 0, and any nonzero value
                    // counts as true.
                    boolean _available = data.readInt() != 0;
                    onNetworkDetectResult(_available);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Other codes, including the platform's own, go to Binder's handling; a code
                    // it does not know returns false to the sender.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static final class Proxy implements TunnelStatusListener {
            /**
             * This is the receiving side's binder; asBinder returns it, so passing this proxy on
             * through another Binder call hands over the same remote object.
             */
            public final IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onConnectionStatusChange(String bizId, int status) throws RemoteException {
                // Parcels come from a shared pool and must go back through recycle, which the
                // finally block does.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null bizId is carried as null, and the receiving case gets null back from
                    // readString.
                    _data.writeString(bizId);
                    _data.writeInt(status);
                    // Blocks until the receiving onTransact returns; if the receiving process has
                    // died, this throws a RemoteException instead.
                    mRemote.transact(TRANSACTION_onConnectionStatusChange, _data, _reply, 0);
                    // Rethrows any exception that the receiving side wrote into the reply in place
                    // of writeNoException.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onKickOut(String bizId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(bizId);
                    mRemote.transact(TRANSACTION_onKickOut, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onLoginStatusChange(String bizId, int status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(bizId);
                    _data.writeInt(status);
                    mRemote.transact(TRANSACTION_onLoginStatusChange, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onServerTimeChange(String url, long time) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    _data.writeLong(time);
                    mRemote.transact(TRANSACTION_onServerTimeChange, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onNetworkDetectResult(boolean available) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(available ? 1 : 0);
                    mRemote.transact(TRANSACTION_onNetworkDetectResult, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
