/*
 * Entry point for subtype, connectivity and mobile queries. When a delegate is set, each query
 * goes through the delegate's chooseValue, pairing a live getter with a cached-info getter. When
 * no delegate is set, the query goes straight to the shared live monitor.
 */
package netstatus;

import app.network4.NetworkType;

public final class NetStatusSingleton extends NetStatusBase {

    public static final NetStatusSingleton INSTANCE = new NetStatusSingleton();

    /**
     * While this is null, every query skips the cache path.
     */
    public static NetworkMonitor delegate;

    public final NetworkType getSubtype() {
        NetworkMonitor current = delegate;
        if (current != null) {
            return (NetworkType) current.chooseValue(new SubtypeStateGetter(current), new NetSubtypeGetter(current));
        }
        return getMonitor().getNetSubtype();
    }

    public final Boolean isNetConnected() {
        NetworkMonitor current = delegate;
        if (current != null) {
            return (Boolean) current.chooseValue(new ConnectedStateGetter(current), new IsConnectedGetter(current));
        }
        return getMonitor().isConnected();
    }

    public final Boolean isMobileNetwork() {
        NetworkMonitor current = delegate;
        if (current != null) {
            return (Boolean) current.chooseValue(new MobileStateGetter(current), new IsMobileGetter(current));
        }
        return getMonitor().isMobile();
    }
}
