/*
 * Turns each received broadcast into a call to NetworkChangeHandler.onNetworkChanged, with
 * availability read fresh from the ConnectivityManager.
 */
package com.lorvodex.xynetcore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class NetworkChangeBroadcastReceiver extends BroadcastReceiver {

    public final NetworkChangeHandler.NetworkListener listener;

    public NetworkChangeBroadcastReceiver(NetworkChangeHandler.NetworkListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean ok = NetworkChangeHandler.isNetworkAvailable(context);
        NetworkChangeHandler.onNetworkChanged(ok, listener);
    }

}
