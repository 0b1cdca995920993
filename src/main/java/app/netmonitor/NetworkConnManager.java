/*
 * Static holder for the latest XYNetworkInfo snapshot and a lastUpdateMillis timestamp; the static
 * initializer also sets up a lazy value supplied by NetworkThreadFactory.
 */
package app.netmonitor;

import kotlin.LazyKt;

import kotlin.Lazy;

import android.annotation.SuppressLint;


import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint(value={"StaticFieldLeak"})
public final class NetworkConnManager {
    public static long lastUpdateMillis;
    public static XYNetworkInfo networkInfo = new XYNetworkInfo();

    static {
        new CopyOnWriteArrayList<>();
        new AtomicBoolean(false);
        LazyKt.lazy(NetworkThreadFactory.instance);
    }
}
