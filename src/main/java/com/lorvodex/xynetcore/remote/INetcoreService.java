/*
 * Declares the calls one process makes on the long-link service through a binder. They set it up
 * with configs and a callback, report the foreground state, log an account and device in and out,
 * query the chat token and server time, tear it down, and trigger debug actions.
 */
package com.lorvodex.xynetcore.remote;

import android.os.IInterface;
import android.os.RemoteException;

import com.lorvodex.xynetcore.common.AccountInfo;
import com.lorvodex.xynetcore.common.DeviceInfo;
import com.lorvodex.xynetcore.common.LogConfig;
import com.lorvodex.xynetcore.common.LonglinkConfig;
import com.lorvodex.xynetcore.common.NetworkDetectConfig;

import app.netcore.ipc.LonglinkCallback;

/**
 * The long-link service's binder interface (descriptor "com.lorvodex.xynetcore.remote.INetcoreService"):
 * the calls app.netcore.ipc.NetcoreServiceStub's onTransact serves by their transaction codes.
 */
public interface INetcoreService extends IInterface {
    /**
     * Every method throws RemoteException, so callers must handle a service process that has died
     * or failed mid-call.
     */
    void init(LonglinkConfig config, NetworkDetectConfig detectConfig, LogConfig logConfig, LonglinkCallback callback) throws RemoteException;

    void onForeground(boolean foreground) throws RemoteException;

    void login(AccountInfo accountInfo, DeviceInfo deviceInfo) throws RemoteException;

    void logout() throws RemoteException;

    String getChatToken() throws RemoteException;

    long getServerTime() throws RemoteException;

    void deinit() throws RemoteException;

    void debugNetworkChange() throws RemoteException;

    void crashNative() throws RemoteException;

    void updateLonglinkAddress(int port, String host) throws RemoteException;
}
