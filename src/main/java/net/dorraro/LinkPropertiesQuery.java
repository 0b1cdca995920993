/*
 * Wraps ConnectivityManager.getLinkProperties for one fixed Network as a no-argument Kotlin
 * function. The query runs on each invoke() and yields null when the system does not know the
 * network.
 */
package net.dorraro;

import android.net.ConnectivityManager;
import android.net.Network;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LinkPropertiesQuery extends Lambda implements Function0 {

    public final ConnectivityManager connectivityManager;

    public final Network network;

    public LinkPropertiesQuery(Network network, ConnectivityManager connectivityManager) {
        super(0);
        this.network = network;
        this.connectivityManager = connectivityManager;
    }

    @Override
    public final Object invoke() {
        return this.connectivityManager.getLinkProperties(network);
    }
}
