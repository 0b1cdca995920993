/*
 * Forwards ConnectivityManager network events to NetworkChangeHandler: onAvailable reports
 * connected, and onLost reports disconnected.
 */
package com.lorvodex.xynetcore;

import android.net.ConnectivityManager;
import android.net.Network;

public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    public final NetworkChangeHandler.NetworkListener listener;

    public NetworkChangeCallback(NetworkChangeHandler.NetworkListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onAvailable(Network network) {
        // Takes the event itself as the new state and does not re-query the ConnectivityManager.
        NetworkChangeHandler.onNetworkChanged(true, listener);
    }

    @Override
    public final void onLost(Network network) {
        NetworkChangeHandler.onNetworkChanged(false, listener);
    }
}
