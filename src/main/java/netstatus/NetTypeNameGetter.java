/*
 * Converts the connection-type alias in the monitor's NetInfo to a ConnectionType through
 * fromAlias. It returns null when NetInfo or its type string is missing, which makes chooseValue
 * fall back to the live getter.
 */
package netstatus;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;
import netinfo.NetInfo;
import app.network4.ConnectionType;

public final class NetTypeNameGetter extends Lambda implements Function0 {
    public final NetStatusBase monitor;

    public NetTypeNameGetter(NetworkMonitor netStatus) {
        super(0);
        monitor = netStatus;
    }

    @Override
    public final Object invoke() {
        String netType;
        NetInfo netInfo = monitor.getNetInfo();
        if (netInfo != null && (netType = netInfo.getNetType()) != null) {
            ConnectionType.Companion.getClass();
            return ConnectionType.Companion.fromAlias(netType);
        }
        return null;
    }
}
