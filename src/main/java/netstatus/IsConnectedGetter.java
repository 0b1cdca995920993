/*
 * Reads connectivity from the NetInfo chosen by getNetInfo, not from the system, and returns null
 * when there is none so chooseValue falls back to the live query.
 */
package netstatus;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;
import netinfo.NetInfo;

public final class IsConnectedGetter extends Lambda implements Function0 {
    public final NetStatusBase monitor;

    public IsConnectedGetter(NetworkMonitor netStatus) {
        super(0);
        monitor = netStatus;
    }

    @Override
    public final Object invoke() {
        NetInfo netInfo = monitor.getNetInfo();
        return netInfo != null ? netInfo.isConnected() : null;
    }
}
