/*
 * Sets up network-change listening when constructed. It builds two listeners bound to this manager
 * and registers the NetworkChangeHandler in NetworkMonitor.listeners.
 */
package app.network5;

import app.log.AppLogger;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import netstatus.NetStatusSingleton;
import network2.NetworkMonitor;

public final class NetStateManager {
    /**
     * Optional hook that both listener types run first on each change; null skips it.
     */
    public Function0<Unit> changeCallback;
    public NetStateManager() {
        NetworkInfoListener listener = new NetworkInfoListener(this);
        NetworkChangeHandler handler = new NetworkChangeHandler(this);
        AppLogger.debug("NetStateManager", "DEFAULT" + " init:true");
        NetStatusSingleton.INSTANCE.getClass();
        NetworkMonitor.listeners.add(handler);
    }
}
