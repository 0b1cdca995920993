package app.netmonitor;

import android.os.HandlerThread;

import kotlin.jvm.functions.Function0;

import rz.m;

public final class NetworkThreadFactory extends m implements Function0 {
    public static final NetworkThreadFactory instance = new NetworkThreadFactory();

    public NetworkThreadFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Each call builds a new HandlerThread, not yet started, named as shown.
        return new HandlerThread("XYNetworkConnManager");
    }
}
