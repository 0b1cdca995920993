/*
 * Zero-argument Kotlin function object whose invoke builds a new, not yet started HandlerThread
 * named XYNetworkConnManager; NetworkConnManager passes the shared instance to LazyKt.lazy.
 */
package app.netmonitor;

import kotlin.jvm.internal.Lambda;

import android.os.HandlerThread;

import kotlin.jvm.functions.Function0;


public final class NetworkThreadFactory extends Lambda implements Function0 {
    public static final NetworkThreadFactory instance = new NetworkThreadFactory();

    public NetworkThreadFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new HandlerThread("XYNetworkConnManager");
    }
}
