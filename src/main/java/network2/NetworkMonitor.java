/*
 * Finds the device's active network and tells registered listeners when the connection state
 * changes. Listeners sit in a static copy-on-write list. notifyIfChanged compares five properties
 * of the previous and current NetInfo. On any difference it updates NetworkConnManager's simple
 * type and queues one NetworkChangeTask per listener on the background pool. getActiveNetwork asks
 * ConnectivityManager directly and, on a null answer, scans every network for one matching the
 * active network info; onError is a subclass hook called on each caught failure and at the end of
 * that scan.
 */
package network2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;

import com.lorvodex.utils.XYUtilsCenter;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import netstatus.NetStatusSingleton;

import kotlin.jvm.internal.Intrinsics;

import app.recover.RecoverCallback;

import app.network5.ThreadPools;

import netinfo.NetInfo;

/**
 * 网络监视器
 * <p>
 * 实现监听网络状态改变操作
 */
public abstract class NetworkMonitor {

    /**
     * Copy-on-write, so the loop in notifyIfChanged works on a snapshot while other threads add or
     * remove listeners.
     */
    public static final CopyOnWriteArrayList<RecoverCallback> listeners;
    public static final Handler handler;

    static {
        listeners = new CopyOnWriteArrayList<>();
        HandlerThread handlerThread = new HandlerThread("StatusDispatchHandler");

        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive. Once the thread is started, getLooper waits until the looper exists.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * A direct hit returns at once. Exceptions from the direct lookup or from the scan are passed
     * to onError and rethrown. A null ConnectivityManager is not an error; it simply leads to a
     * null result.
     */
    public final Network getActiveNetwork() throws Exception {
        Network activeNetwork;
        try {
            ConnectivityManager connectivityManager = getConnectivityManager();
            activeNetwork = connectivityManager != null ? connectivityManager.getActiveNetwork() : null;
        } catch (Exception error) {
            onError();
            error.toString();
            throw error;
        }

        if (activeNetwork != null) { return activeNetwork; }

        // 没有活动网络时，从所有网络中找出与活动网络信息一致的那个
        Network matchedNetwork = null;
        try {
            ConnectivityManager connectivityManager = getConnectivityManager();
            // If this returns null, no network can match and the method returns null.
            NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
            ConnectivityManager allNetworksManager = getConnectivityManager();
            Network[] allNetworks = allNetworksManager != null ? allNetworksManager.getAllNetworks() : null;

            if (allNetworks != null) {
                NetworkInfo networkInfo;

                // Only the first matching network is kept, because the loop breaks as soon as one
                // matches.
                for (Network network : allNetworks) {
                    try {
                        ConnectivityManager networkManager = getConnectivityManager();
                        networkInfo = networkManager != null ? networkManager.getNetworkInfo(network) : null;
                    } catch (NullPointerException error) {
                        onError();
                        networkInfo = null;
                    }

                    // Intrinsics.areEqual treats two null extra-info strings as equal.
                    if (activeNetworkInfo != null && networkInfo != null &&
                            networkInfo.getType() == activeNetworkInfo.getType() &&
                            networkInfo.getSubtype() == activeNetworkInfo.getSubtype() &&
                            Intrinsics.areEqual(networkInfo.getExtraInfo(), activeNetworkInfo.getExtraInfo())/*网络额外信息*/) {

                        matchedNetwork = network;
                        break;
                    }
                }
            }
        } catch (Exception error) {
            onError();
            error.toString();
            throw error;
        }
        // When nothing matched, onError runs here and again below, so a failed scan reports twice.
        if (matchedNetwork == null) {
            onError();
        }
        onError();
        return matchedNetwork;
    }

    /**
     * Looks the service up again on each call. It returns null instead of throwing when the
     * context is null, when the service is absent or not a ConnectivityManager, or when the lookup
     * throws; every caller in this class checks for null.
     */
    public final ConnectivityManager getConnectivityManager() {
        ConnectivityManager connectivityManager = null;

        try {
            Context applicationContext = XYUtilsCenter.getApplication().getApplicationContext();

            Object connectService = applicationContext != null ?
                    applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) : null;

            if (connectService instanceof ConnectivityManager) {
                connectivityManager = (ConnectivityManager) connectService;
            }
        } catch (Exception error) {
            onError();
            error.toString();
        }
        return connectivityManager;
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    public void onError() {

    }

    /**
     * currentInfo must be non-null. A null previousInfo makes each property compare as null, so
     * any non-null property of currentInfo counts as a change. Example: previous and current are
     * both connected Wi-Fi, but only current has a VPN. vpnChanged is then true and every listener
     * is notified.
     */
    public final void notifyIfChanged(NetInfo previousInfo, NetInfo currentInfo) {
        boolean connectivityChanged = !Intrinsics.areEqual(previousInfo != null ? previousInfo.isConnected() : null, currentInfo.isConnected());
        boolean vpnChanged = !Intrinsics.areEqual(previousInfo != null ? previousInfo.isWithVPN() : null, currentInfo.isWithVPN());
        boolean netTypeChanged = !Intrinsics.areEqual(previousInfo != null ? previousInfo.getNetType() : null, currentInfo.getNetType());
        boolean netSubTypeChanged = !Intrinsics.areEqual(previousInfo != null ? previousInfo.getNetSubType() : null, currentInfo.getNetSubType());
        boolean ipStackChanged = !Intrinsics.areEqual(previousInfo != null ? previousInfo.getIpStack() : null, currentInfo.getIpStack());
        if (connectivityChanged || netTypeChanged || netSubTypeChanged || vpnChanged || ipStackChanged) {
            Objects.toString(previousInfo);
            currentInfo.toString();

            // Below, the NetworkType is chosen by the subtype enum's constant name, so both enums
            // need matching names. Otherwise valueOf throws IllegalArgumentException before any
            // listener is queued.
            NetStatusSingleton.INSTANCE.isNetConnected();
            // The simple type (Wi-Fi, 4G, ...) that NetworkConnManager's readers check follows each change.
            app.netmonitor.NetworkConnManager.networkInfo.xySimpleType = app.netmonitor.NetworkType.valueOf(NetStatusSingleton.INSTANCE.getSubtype().name());

            // This method never calls listeners itself. Each listener gets its own
            // NetworkChangeTask, handed to ThreadPools.executeInBackground, so this method returns
            // without waiting for them.
            for (RecoverCallback listener : listeners) {
                ThreadPoolExecutor threadPool = ThreadPools.threadPool;

                ThreadPools.executeInBackground(new NetworkChangeTask(listener, previousInfo, currentInfo));
            }
        }
    }


}
