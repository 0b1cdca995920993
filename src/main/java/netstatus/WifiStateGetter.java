/*
 * Supplies the live Wi-Fi flag from the shared monitor; the flag is FALSE when no NetworkInfo can
 * be read.
 */
package netstatus;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class WifiStateGetter extends Lambda implements Function0 {
    public final NetStatusBase monitor;

    public WifiStateGetter(NetworkMonitor netStatus) {
        super(0);
        monitor = netStatus;
    }

    @Override
    public final Object invoke() {
        return monitor.getMonitor().isWifi();
    }
}
