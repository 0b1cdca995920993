/*
 * Lets the long-link service pull its startup settings from the client over binder through five
 * synchronous calls, numbered 1 to 5. Proxy writes the interface token and any argument, then
 * sends the call's code. It reads the no-exception marker and then the result. Stub.onTransact
 * checks the token, runs the matching method and writes the marker followed by the result, in that
 * same order. Nullable parcelable results carry a leading int: 1 means an object follows, 0 means
 * null.
 */
package com.lorvodex.longlink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder that ILongLinkService.init takes: the service process asks the client for its long-link
 * settings (config version, app info, login info, readiness, a host's addresses) when it starts.
 */
public interface InitInfoService extends IInterface {
    String getVersion() throws RemoteException;
    AppInfo getAppInfo() throws RemoteException;
    boolean isReady() throws RemoteException;
    LoginInfo getLoginInfo() throws RemoteException;
    List<String> getStringList(String host) throws RemoteException;

    abstract static class Stub extends Binder implements InitInfoService {
        /**
         * This token is not the interface's qualified name. Both processes must still use exactly
         * this string, because the proxy writes it, enforceInterface checks it and
         * queryLocalInterface looks it up.
         */
        private static final String DESCRIPTOR = "com.lorvodex.longlink.IInitInfo";
        /**
         * Each code pairs a proxy method with an onTransact case; changing one side alone routes
         * calls to the wrong method or to the default branch.
         */
        static final int TRANSACTION_getVersion = 1;
        static final int TRANSACTION_getAppInfo = 2;
        static final int TRANSACTION_isReady = 3;
        static final int TRANSACTION_getLoginInfo = 4;
        static final int TRANSACTION_getStringList = 5;

        public Stub() {
            // Registering under DESCRIPTOR lets asInterface hand back this object directly when
            // caller and implementation share a process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, else a proxy around it.
         */
        public static InitInfoService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            // In the same process the Stub itself is returned, so calls run directly without
            // parcels; otherwise each call goes through Proxy and transact.
            return iin instanceof InitInfoService ? (InitInfoService) iin : new Proxy(binder);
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
                case TRANSACTION_getVersion: {
                    // enforceInterface throws when the caller's token differs from DESCRIPTOR, so
                    // getVersion is never run for a mismatched caller.
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getVersion();
                    reply.writeNoException();
                    // The result follows the marker; Proxy.getVersion reads it only after
                    // readException succeeds.
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getAppInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    AppInfo _result = getAppInfo();
                    reply.writeNoException();
                    // For example, a null AppInfo leaves the reply holding the marker and then 0,
                    // and Proxy.getAppInfo returns null without calling CREATOR.
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, 0); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_isReady: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isReady();
                    reply.writeNoException();
                    // The boolean is sent as an int, and the proxy treats any nonzero value as
                    // true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getLoginInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    LoginInfo _result = getLoginInfo();
                    reply.writeNoException();
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, 0); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_getStringList: {
                    data.enforceInterface(DESCRIPTOR);
                    // The host is the only argument on the wire and may be null if the proxy wrote
                    // null.
                    String _host = data.readString();
                    List<String> _result = getStringList(_host);
                    reply.writeNoException();
                    // A null list is written as length -1, which createStringArrayList on the
                    // proxy side turns back into null.
                    reply.writeStringList(_result);
                    return true;
                }
                default:
                    // Codes outside 1 to 5 fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static final class Proxy implements InitInfoService {
            public final IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String getVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a blocking call until the client's getVersion returns; the
                    // boolean that transact returns is not checked.
                    mRemote.transact(TRANSACTION_getVersion, _data, _reply, 0);
                    // Must come before reading the result, since the marker sits ahead of it in
                    // the reply; a recorded remote exception is rethrown here.
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public AppInfo getAppInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getAppInfo, _data, _reply, 0);
                    _reply.readException();
                    // The presence int written at the Stub side decides whether a parcelled
                    // AppInfo follows.
                    return _reply.readInt() != 0 ? AppInfo.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isReady() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isReady, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int counts as true, matching the 1 or 0 the Stub writes.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public LoginInfo getLoginInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getLoginInfo, _data, _reply, 0);
                    _reply.readException();
                    // Same presence-flag layout as getAppInfo: 0 yields null, otherwise
                    // LoginInfo.CREATOR reads the object.
                    return _reply.readInt() != 0 ? LoginInfo.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<String> getStringList(String host) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The host goes right after the token, the order in which the Stub reads it
                    // back.
                    _data.writeString(host);
                    mRemote.transact(TRANSACTION_getStringList, _data, _reply, 0);
                    _reply.readException();
                    // Returns null when the client's getStringList returned null.
                    return _reply.createStringArrayList();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
