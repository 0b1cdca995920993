/*
 * Answers whether the network is Wi-Fi from the connection-type alias stored in the monitor's
 * NetInfo. It does not query the system, so it serves as the cache-side getter for chooseValue.
 */
package netstatus;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;
import netinfo.NetInfo;
import app.network4.ConnectionType;

public final class IsWifiGetter extends Lambda implements Function0 {
    public final NetStatusBase monitor;

    public IsWifiGetter(NetworkMonitor netStatus) {
        super(0);
        monitor = netStatus;
    }

    @Override
    public final Object invoke() {
        String netType;
        NetInfo netInfo = monitor.getNetInfo();
        ConnectionType connectionType = null;
        if (netInfo != null && (netType = netInfo.getNetType()) != null) {
            ConnectionType.Companion.getClass();
            connectionType = ConnectionType.Companion.fromAlias(netType);
        }
        // Null covers a missing NetInfo, a missing type string or a null fromAlias result, and
        // lets chooseValue fall back to the live getter.
        if (connectionType == null) {
            return null;
        }
        return Boolean.valueOf(connectionType == ConnectionType.TYPE_WIFI);
    }
}
