/*
 * Carries event reports from one process to another over Binder. A caller gets a Monitor from
 * asInterface. In the same process that is the Stub itself, and reportEvent is a plain call.
 * Across processes it is a Proxy, which writes the interface token and the five arguments into a
 * Parcel and sends transaction 1. The receiving Stub's onTransact checks the token, reads the
 * arguments back in the same order and calls the implementation's reportEvent, so the write order
 * in Proxy and the read order in onTransact must stay identical.
 */
package com.lorvodex.longlink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * Binder monitor that ILongLinkService.setMonitor takes: the service process reports its long-link
 * events (event id, code, sub code, level, string params) to the client's reporter.
 */
public interface Monitor extends IInterface {
    void reportEvent(String eventId, int code, int subCode, int level, Map params) throws RemoteException;

    abstract static class Stub extends Binder implements Monitor {
        /**
         * Every Proxy call writes this token first, and enforceInterface checks it; it is also the
         * key that attachInterface and queryLocalInterface use.
         */
        private static final String DESCRIPTOR = "com.lorvodex.longlink.IMonitor";
        /**
         * Both ends must use this same code; it equals IBinder.FIRST_CALL_TRANSACTION.
         */
        static final int TRANSACTION_reportEvent = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, else a proxy around it.
         */
        public static Monitor asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            return iin instanceof Monitor ? (Monitor) iin : new Proxy(binder);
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
                case TRANSACTION_reportEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    String _eventId = data.readString();
                    int _code = data.readInt();
                    int _subCode = data.readInt();
                    int _level = data.readInt();
                    // Map values that need a class loader are read with this class's loader; a
                    // null map written by the Proxy comes back as null.
                    Map _params = data.readHashMap(getClass().getClassLoader());
                    reportEvent(_eventId, _code, _subCode, _level, _params);
                    // Marks the reply as successful so that the Proxy's readException returns
                    // normally.
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static final class Proxy implements Monitor {
            public final IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void reportEvent(String eventId, int code, int subCode, int level, Map params) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(eventId);
                    _data.writeInt(code);
                    _data.writeInt(subCode);
                    _data.writeInt(level);
                    _data.writeMap(params);
                    // Flags 0 make the call synchronous: the calling thread waits until the
                    // receiver's onTransact returns, and a dead receiving process surfaces here as
                    // a RemoteException.
                    mRemote.transact(TRANSACTION_reportEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
