/*
 * Keeps the last known connectivity state and passes each change on to XhsLogic.
 * isNetworkAvailable answers by asking the ConnectivityManager for an active network. The
 * broadcast receiver declared here and the two separate receiver classes all report through
 * onNetworkChanged.
 */
package com.lorvodex.xynetcore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;

import app.log.AppLogger;

public final class NetworkChangeHandler {
    private static final String Tag = "Util";

    /**
     * Starts false and changes only when onNetworkChanged runs, so it reads false until the first
     * report.
     */
    public static boolean networkAvailable = false;

    public static void onNetworkChanged(boolean connected, NetworkListener listener) {
        // Logs before the assignment, so the message shows the previous value next to the new one.
        AppLogger.info(Tag, "onNetworkChanged: prevNetworkAvailable: " + networkAvailable + ", connected:" + connected);
        networkAvailable = connected;
        XhsLogic.onNetworkConnectivityChanged();
    }

    /**
     * Counts any active network as available, without checking its capabilities. A missing
     * ConnectivityManager is reported as false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }

        Network network = connectivityManager.getActiveNetwork();
        return network != null;
    }

    public interface NetworkListener {
    }

    public static NetworkListener listener;

    /**
     * Uses the static listener field, which may still be null when a broadcast arrives.
     */
    public static final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            boolean ok = isNetworkAvailable(context);
            onNetworkChanged(ok, listener);
        }
    };
}
