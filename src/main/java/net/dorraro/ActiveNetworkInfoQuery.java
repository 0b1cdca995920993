/*
 * Wraps ConnectivityManager.getActiveNetworkInfo() as a no-argument Kotlin function, so the query
 * runs only when invoke() is called. The result is null when no network is active.
 */
package net.dorraro;

import android.net.ConnectivityManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActiveNetworkInfoQuery extends Lambda implements Function0 {

    public final ConnectivityManager connectivityManager;

    public ActiveNetworkInfoQuery(ConnectivityManager connectivityManager) {
        super(0);
        this.connectivityManager = connectivityManager;
    }

    @Override
    public final Object invoke() {
        return this.connectivityManager.getActiveNetworkInfo();
    }
}
