/*
 * Listens to OkHttp call events to feed network-status tracking. When a response arrives while the
 * monitor thinks the network is down, it posts a connected update. When a call finishes quickly
 * with a status in range during recovery, it notifies the recovery manager.
 */
package net.evtelin;

import com.google.gson.Gson;
import com.lorvodex.net.statusv2.NetRecoverConfig;
import com.lorvodex.skynet.tracker.SkynetXhsNetOkhttpTracker;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;

import app.events.multicast.ListenerBase;

import config2.AppConstants;

import kotlin.jvm.internal.Intrinsics;

import net.lorrivex.NetTraceReport;

import netinfo.NetInfo;

import netstatus.NetRecoverManager;
import netstatus.NetStatusSingleton;
import netstatus.NetworkMonitor;

public final class NetEventListener extends ListenerBase {
    @Override
    public final void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        Gson gson = AppConstants.gson;
    }

    @Override
    public final void callStart(Call call) {
        super.callStart(call);
        Gson gson = AppConstants.gson;
    }

    @Override
    public final void responseHeadersStart(Call call) {
        // Arriving headers show that the network works. So when the monitor's NetInfo is missing
        // or not marked connected, an onHttpSuccess update with a TRUE flag is posted.
        super.responseHeadersStart(call);
        NetworkMonitor monitor = NetStatusSingleton.delegate;
        if (monitor != null) {
            NetInfo netInfo = monitor.getNetInfo();
            if (netInfo != null ? !Intrinsics.areEqual(netInfo.isConnected(), Boolean.TRUE) : true) {
                AtomicBoolean notifying = monitor.active;
                // compareAndSet lets only one call post at a time. Concurrent calls that lose the
                // race skip the update instead of waiting.
                if (notifying.compareAndSet(false, true)) {
                    monitor.postNetworkUpdate("onHttpSuccess", monitor.getNetwork(), Boolean.TRUE, null, true);
                    notifying.compareAndSet(true, false);
                }
            }
        }
    }

    @Override
    public final void callEnd(Call call) {
        super.callEnd(call);
        Gson gson = AppConstants.gson;
        NetRecoverManager netRecoverManager = NetRecoverManager.INSTANCE;
        // Recovery is signalled only while recovering is set, the config enables it, and at least
        // one listener is registered.
        boolean recovering = NetRecoverManager.recovering.get();
        NetRecoverConfig config = NetRecoverManager.config;
        boolean inRange = true;
        if (recovering && config.getEnable() && !NetRecoverManager.listeners.isEmpty()) {
            // The tracker stored as the request tag under NetTraceReport supplies the duration and
            // status. Without a tracker, or without a duration, nothing is notified.
            SkynetXhsNetOkhttpTracker tracker = call.request().tag(NetTraceReport.class);
            if (tracker != null) {
                Long callDurationOrNull = tracker.getCallDurationOrNull();
                if (callDurationOrNull != null) {
                    long duration = callDurationOrNull;
                    int statusCode = tracker.getStatusCode();
                    // Status codes outside 100 to 599 mark the call as out of range. For example,
                    // status 0 with duration 200 never notifies. Status 200 with duration 300
                    // notifies when getCallDurationCanRecover() is at least 300.
                    if (100 > statusCode || statusCode >= 600) {
                        inRange = false;
                    }
                    if (inRange && duration <= config.getCallDurationCanRecover()) {
                        NetRecoverManager.notifyNetRecover("requestSuc");
                        return;
                    }
                }
            }
        }
    }
}
