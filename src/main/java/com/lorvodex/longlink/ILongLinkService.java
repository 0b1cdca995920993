/*
 * Defines the Binder contract between a client and the long-link service. A client calls Proxy,
 * which writes each argument into a Parcel under a fixed transaction code, and the service side's
 * Stub.onTransact reads them back in the same order and calls the matching abstract method.
 * Callback objects such as listeners, monitors and ICallback travel as binders, and Stub turns
 * each one back into the local object or a Proxy around the remote binder. The release and
 * pingPongSpecial codes call no interface method; Stub builds a task and hands it to
 * LongLinkGlobal.postTask instead. Each handled case writes a no-exception header, which Proxy
 * checks with readException before returning.
 */
package com.lorvodex.longlink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lorvodex.longlink.message.JoinOrLeaveMessage;
import com.lorvodex.longlink.message.LoginMessage;
import com.lorvodex.longlink.message.LogoutMessage;
import com.lorvodex.longlink.message.TagMessage;
import com.lorvodex.longlink.message.UpMessage;
import com.lorvodex.longlink.service.LongLinkServiceStub;

import longlink.task.PingPongTask;
import longlink.task.StopConnectionTask;

import java.util.ArrayList;

/**
 * Binder interface of the long-link service. Stub decodes incoming transactions and Proxy encodes
 * outgoing calls, so both sides must agree on each transaction code and on the order and type of
 * every field.
 */
public interface ILongLinkService extends IInterface {
    /**
     * Stub passes initInfo, tunnelStatusListener and config through as null whenever the sender
     * wrote a null binder, so an implementation must accept null for all three.
     */
    void init(int store, InitInfoService initInfo, TunnelStatusListener tunnelStatusListener, IBinder config) throws RemoteException;

    /**
     * The trailing int is written last by Proxy and read last by Stub, which names it traceId and
     * passes it through unchanged.
     */
    void registerReceiver(String str, IMessageReceiver messageReceiver, IRoomStatusListener roomStatusListener, int i) throws RemoteException;

    void joinroom(JoinOrLeaveMessage message, ICallback callback) throws RemoteException;

    /**
     * On the receiving side channel can be null, because createStringArrayList returns null for a
     * list that writeStringList wrote as null.
     */
    void updateSession(int scene, String userId, String device, int gender, ArrayList<String> channel, String traceId) throws RemoteException;

    void setAutoReconnect(boolean autoReconnect) throws RemoteException;

    void unsubscribe(String tag) throws RemoteException;

    void setMonitor(Monitor monitor) throws RemoteException;

    void logout(LogoutMessage message, ICallback callback) throws RemoteException;

    void reportUp(UpMessage message, ICallback callback) throws RemoteException;

    void login(LoginMessage message, ICallback callback) throws RemoteException;

    void sendTag(TagMessage message, ICallback callback) throws RemoteException;

    abstract static class Stub extends Binder implements ILongLinkService {
        /**
         * Every Proxy method writes this as the interface token, and each handled case checks it
         * with enforceInterface, which throws before any field is read if the token differs;
         * attachInterface registers the same string for local lookups.
         */
        private static final String INTERFACE_DESCRIPTOR = "com.lorvodex.longlink.IService";
        /**
         * Values 1 to 13 sit in the range that starts at Binder.FIRST_CALL_TRANSACTION, which is
         * 1. Stub and Proxy must use the same number for each call; changing one side only makes a
         * call land in another case or fall through to Binder's default handling.
         */
        static final int TRANSACTION_init = 1;
        static final int TRANSACTION_register = 2;
        static final int TRANSACTION_release = 3;
        static final int TRANSACTION_reportup = 4;
        static final int TRANSACTION_joinroom = 5;
        static final int TRANSACTION_login = 6;
        static final int TRANSACTION_logout = 7;
        static final int TRANSACTION_sendTag = 8;
        static final int TRANSACTION_unregisterSpecial = 9;
        static final int TRANSACTION_pingPongSpecial = 10;
        static final int TRANSACTION_setAutoReconnect = 11;
        static final int TRANSACTION_setMonitor = 12;
        static final int TRANSACTION_updateSession = 13;
        // Always 0; read by the proxy when a transaction is not handled
        public static final int DEFAULT_IMPL;

        static {
            DEFAULT_IMPL = 0;
        }

        /**
         * attachInterface makes queryLocalInterface on this binder return the Stub itself when the
         * caller shares the process, so local callers get the object and skip the Parcel round
         * trip.
         */
        public Stub() {
            attachInterface(this, INTERFACE_DESCRIPTOR);
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Runs on a Binder thread for each incoming call. Parcel stores no field names, so
            // each case must read values in exactly the order and types the matching Proxy method
            // wrote them; one mismatched read shifts every later value.
            switch (code) {
                // INTERFACE_TRANSACTION is the system's descriptor query; answering with the
                // descriptor lets a remote caller learn which interface this binder serves.
                case INTERFACE_TRANSACTION:
                    reply.writeString(INTERFACE_DESCRIPTOR);
                    return true;
                case TRANSACTION_init: {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    int store = data.readInt();
                    IBinder initInfoBinder = data.readStrongBinder();
                    InitInfoService initInfo;
                    if (initInfoBinder == null) {
                        initInfo = null;
                    } else {
                        // Within one process queryLocalInterface returns the InitInfoService
                        // object itself; otherwise the binder is wrapped in
                        // InitInfoService.Stub.Proxy, which marshals each call back across
                        // processes. The string must equal the descriptor that InitInfoService's
                        // Stub attaches for the local shortcut to apply.
                        IInterface iin = initInfoBinder.queryLocalInterface("com.lorvodex.longlink.IInitInfo");
                        initInfo = iin instanceof InitInfoService ? (InitInfoService) iin : new InitInfoService.Stub.Proxy(initInfoBinder);
                    }
                    IBinder listenerBinder = data.readStrongBinder();
                    TunnelStatusListener tunnelStatusListener = null;
                    if (listenerBinder != null) {
                        // Same local-or-proxy choice as for initInfo, keyed by the tunnel
                        // listener's descriptor string.
                        IInterface iin = listenerBinder.queryLocalInterface("com.lorvodex.longlink.ITunnelStatusListener");
                        tunnelStatusListener = iin instanceof TunnelStatusListener ? (TunnelStatusListener) iin : new TunnelStatusListener.Stub.Proxy(listenerBinder);
                    }
                    // config is handed on as a raw IBinder with no interface lookup, so any typing
                    // of it is left to the init implementation.
                    IBinder config = data.readStrongBinder();
                    init(store, initInfo, tunnelStatusListener, config);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_register: {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    // Read order is tag, receiver, room listener, then an int trace id, mirroring
                    // registerReceiver in Proxy.
                    String tag = data.readString();
                    IBinder receiverBinder = data.readStrongBinder();
                    IMessageReceiver messageReceiver;
                    if (receiverBinder == null) {
                        messageReceiver = null;
                    } else {
                        IInterface iin = receiverBinder.queryLocalInterface("com.lorvodex.longlink.IMessageReceiver");
                        messageReceiver = iin instanceof IMessageReceiver ? (IMessageReceiver) iin : new IMessageReceiver.Stub.Proxy(receiverBinder);
                    }
                    IBinder listenerBinder = data.readStrongBinder();
                    IRoomStatusListener roomStatusListener = null;
                    if (listenerBinder != null) {
                        IInterface iin = listenerBinder.queryLocalInterface("com.lorvodex.longlink.IRoomStatusListener");
                        roomStatusListener = iin instanceof IRoomStatusListener ? (IRoomStatusListener) iin : new IRoomStatusListener.Stub.Proxy(listenerBinder);
                    }
                    int traceId = data.readInt();
                    registerReceiver(tag, messageReceiver, roomStatusListener, traceId);
                    reply.writeNoException();
                    return true;
                }
                // Proxy never sends this code, so only callers that build the transaction
                // themselves reach it.
                case TRANSACTION_release: {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    String tag = data.readString();
                    int traceId = data.readInt();
                    // The cast requires this Stub to be a LongLinkServiceStub; that instance, the
                    // trace id and the tag are what StopConnectionTask receives.
                    LongLinkServiceStub stub = (LongLinkServiceStub) this;
                    StopConnectionTask task = new StopConnectionTask(stub, traceId, tag);
                    // The reply carries no outcome of the stop; inside this transaction only the
                    // task is built and posted before writeNoException.
                    LongLinkGlobal.postTask(task);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reportup: {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    // A leading int says whether a message follows: 0 gives null, and any other
                    // value lets UpMessage.CREATOR read the body Proxy wrote with writeToParcel.
                    // For example, Proxy writes 1 and then the fields, so Stub reads 1, parses the
                    // message, and the next value read is the callback binder.
                    UpMessage message = data.readInt() != 0 ? UpMessage.CREATOR.createFromParcel(data) : null;
                    // Unlike the listener cases, turning the binder into an ICallback is left to
                    // ICallback.Stub.asInterface rather than written inline.
                    ICallback callback = ICallback.Stub.asInterface(data.readStrongBinder());
                    reportUp(message, callback);
                    reply.writeNoException();
                    return true;
                }
                // joinroom, login, logout and sendTag use the same layout as reportup: presence
                // flag, optional message body, then callback binder, read in that order.
                case TRANSACTION_joinroom: {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    JoinOrLeaveMessage message = data.readInt() != 0 ? JoinOrLeaveMessage.CREATOR.createFromParcel(data) : null;
                    ICallback callback = ICallback.Stub.asInterface(data.readStrongBinder());
                    joinroom(message, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_login: {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    LoginMessage message = data.readInt() != 0 ? LoginMessage.CREATOR.createFromParcel(data) : null;
                    ICallback callback = ICallback.Stub.asInterface(data.readStrongBinder());
                    login(message, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_logout: {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    LogoutMessage message = data.readInt() != 0 ? LogoutMessage.CREATOR.createFromParcel(data) : null;
                    ICallback callback = ICallback.Stub.asInterface(data.readStrongBinder());
                    logout(message, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendTag: {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    TagMessage message = data.readInt() != 0 ? TagMessage.CREATOR.createFromParcel(data) : null;
                    ICallback callback = ICallback.Stub.asInterface(data.readStrongBinder());
                    sendTag(message, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterSpecial: {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    String tag = data.readString();
                    // unsubscribe takes no ICallback, so the reply only tells the caller whether
                    // the call threw.
                    unsubscribe(tag);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pingPongSpecial: {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    String tag = data.readString();
                    // PingPongTask receives only the tag; unlike release, neither this Stub nor a
                    // trace id is passed, and the reply again reports only that posting did not
                    // throw.
                    PingPongTask task = new PingPongTask(tag);
                    LongLinkGlobal.postTask(task);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setAutoReconnect: {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    // Proxy encodes true as 1 and false as 0; here any non-zero int reads as true.
                    boolean autoReconnect = data.readInt() != 0;
                    setAutoReconnect(autoReconnect);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setMonitor: {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    IBinder monitorBinder = data.readStrongBinder();
                    Monitor monitor = null;
                    // A null binder leaves monitor null, and setMonitor is still called with that
                    // null.
                    if (monitorBinder != null) {
                        IInterface iin = monitorBinder.queryLocalInterface("com.lorvodex.longlink.IMonitor");
                        monitor = iin instanceof Monitor ? (Monitor) iin : new Monitor.Stub.Proxy(monitorBinder);
                    }
                    setMonitor(monitor);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateSession: {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    // Reads go int, string, string, int, string list, string, one for one with the
                    // writes in Proxy.updateSession.
                    int scene = data.readInt();
                    String userId = data.readString();
                    String device = data.readString();
                    int gender = data.readInt();
                    ArrayList<String> channel = data.createStringArrayList();
                    String traceId = data.readString();
                    updateSession(scene, userId, device, gender, channel, traceId);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes this switch does not handle go to Binder.onTransact, which answers the
                    // built-in codes and returns false otherwise, and the caller's transact
                    // reports that false.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side half. Each method makes one transact call with flags 0, which is a
         * synchronous call, so the method blocks until the service's onTransact has written the
         * reply.
         */
        public static final class Proxy implements ILongLinkService {
            public final IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, not this Proxy, so writing a Proxy into
                // another Parcel sends the service's own binder.
                return mRemote;
            }

            @Override
            public void updateSession(int scene, String userId, String device, int gender, ArrayList channel, String traceId) throws RemoteException {
                // Both parcels come from the system pool; the finally block recycles them even
                // when transact or readException throws, and neither may be used after that.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.INTERFACE_DESCRIPTOR);
                    _data.writeInt(scene);
                    _data.writeString(userId);
                    _data.writeString(device);
                    _data.writeInt(gender);
                    // writeStringList also accepts null, writing a marker that
                    // createStringArrayList on the Stub side turns back into null.
                    _data.writeStringList(channel);
                    _data.writeString(traceId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_updateSession, _data, _reply, 0)) {
                        int defaultImpl = Stub.DEFAULT_IMPL;
                    }
                    // readException rethrows an exception the service recorded in the reply; after
                    // Stub's writeNoException it returns normally.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }


            @Override
            public void joinroom(JoinOrLeaveMessage domain, ICallback callback2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.INTERFACE_DESCRIPTOR);
                    // A null message is sent as a single 0 with no body; otherwise 1 is followed
                    // by the message's own fields, matching the flag check in the joinroom case.
                    if (domain != null) {
                        _data.writeInt(1);
                        domain.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // A null callback travels as a null binder, and Stub then passes whatever
                    // ICallback.Stub.asInterface returns for it to joinroom.
                    _data.writeStrongBinder(callback2 != null ? callback2.asBinder() : null);
                    if (!this.mRemote.transact(Stub.TRANSACTION_joinroom, _data, _reply, 0)) {
                        int defaultImpl = Stub.DEFAULT_IMPL;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void init(int store, InitInfoService iInitInfo, TunnelStatusListener iTunnelStatusListener, IBinder config) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(INTERFACE_DESCRIPTOR);
                    // After the token come store, the initInfo binder, the listener binder and
                    // config, the same four values in the same order that the init case reads.
                    _data.writeInt(store);
                    _data.writeStrongBinder(iInitInfo != null ? iInitInfo.asBinder() : null);
                    _data.writeStrongBinder(iTunnelStatusListener != null ? iTunnelStatusListener.asBinder() : null);
                    _data.writeStrongBinder(config);
                    if (!mRemote.transact(TRANSACTION_init, _data, _reply, 0)) {
                        int defaultImpl = Stub.DEFAULT_IMPL;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerReceiver(String tag, IMessageReceiver IMessageReceiver, IRoomStatusListener IRoomStatusListener, int traceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(INTERFACE_DESCRIPTOR);
                    _data.writeString(tag);
                    _data.writeStrongBinder(IMessageReceiver != null ? IMessageReceiver.asBinder() : null);
                    _data.writeStrongBinder(IRoomStatusListener != null ? IRoomStatusListener.asBinder() : null);
                    // traceId goes after both binders, so its position matches the read in the
                    // register case.
                    _data.writeInt(traceId);
                    if (!mRemote.transact(TRANSACTION_register, _data, _reply, 0)) {
                        int defaultImpl = Stub.DEFAULT_IMPL;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unsubscribe(String tag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(INTERFACE_DESCRIPTOR);
                    _data.writeString(tag);
                    // unsubscribe is sent under the unregisterSpecial code, which Stub maps back
                    // to unsubscribe.
                    if (!mRemote.transact(TRANSACTION_unregisterSpecial, _data, _reply, 0)) {
                        int defaultImpl = Stub.DEFAULT_IMPL;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }


            @Override
            public void setAutoReconnect(boolean autoReconnect) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(INTERFACE_DESCRIPTOR);
                    // Booleans travel as ints because this code writes 1 or 0 and Stub compares
                    // the value with 0.
                    _data.writeInt(autoReconnect ? 1 : 0);
                    if (!mRemote.transact(TRANSACTION_setAutoReconnect, _data, _reply, 0)) {
                        int defaultImpl = Stub.DEFAULT_IMPL;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setMonitor(Monitor monitor) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(INTERFACE_DESCRIPTOR);
                    // Passing null sends a null binder, which Stub turns back into a null monitor.
                    _data.writeStrongBinder(monitor != null ? monitor.asBinder() : null);
                    if (!mRemote.transact(TRANSACTION_setMonitor, _data, _reply, 0)) {
                        int defaultImpl = Stub.DEFAULT_IMPL;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void logout(LogoutMessage domain, ICallback callback2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(INTERFACE_DESCRIPTOR);
                    if (domain != null) {
                        _data.writeInt(1);
                        domain.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback2 != null ? callback2.asBinder() : null);
                    // Uses code 7; sending another message type's code would make Stub parse these
                    // bytes with the wrong CREATOR.
                    if (!mRemote.transact(TRANSACTION_logout, _data, _reply, 0)) {
                        int defaultImpl = Stub.DEFAULT_IMPL;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void login(LoginMessage domain, ICallback callback2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(INTERFACE_DESCRIPTOR);
                    if (domain != null) {
                        _data.writeInt(1);
                        domain.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback2 != null ? callback2.asBinder() : null);
                    // Code 6 selects the login case, whose LoginMessage.CREATOR must read exactly
                    // what LoginMessage.writeToParcel wrote here.
                    if (!mRemote.transact(TRANSACTION_login, _data, _reply, 0)) {
                        int defaultImpl = Stub.DEFAULT_IMPL;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendTag(TagMessage domain, ICallback callback2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(INTERFACE_DESCRIPTOR);
                    if (domain != null) {
                        _data.writeInt(1);
                        domain.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback2 != null ? callback2.asBinder() : null);
                    // Code 8 routes to the sendTag case, which parses the body with
                    // TagMessage.CREATOR.
                    if (!mRemote.transact(TRANSACTION_sendTag, _data, _reply, 0)) {
                        int defaultImpl = Stub.DEFAULT_IMPL;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reportUp(UpMessage domain, ICallback callback2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(INTERFACE_DESCRIPTOR);
                    if (domain != null) {
                        _data.writeInt(1);
                        domain.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback2 != null ? callback2.asBinder() : null);
                    // Code 4 routes to the reportup case, where the flag written above decides
                    // whether UpMessage.CREATOR runs.
                    if (!mRemote.transact(TRANSACTION_reportup, _data, _reply, 0)) {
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
