/*
 * Wraps ConnectivityManager.getAllNetworks() as a typed no-argument Kotlin function. The query
 * waits until invoke() is called, which returns the Network array directly rather than an Object.
 */
package net.dorraro;

import android.net.ConnectivityManager;
import android.net.Network;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AllNetworksQuery extends Lambda<Network[]> implements Function0<Network[]> {

    public final ConnectivityManager connectivityManager;

    public AllNetworksQuery(ConnectivityManager connectivityManager) {
        super(0);
        this.connectivityManager = connectivityManager;
    }

    @Override
    public final Network[] invoke() {
        return this.connectivityManager.getAllNetworks();
    }
}
