/*
 * Supplies, as a no-argument function, the connection state read live from the shared system
 * monitor, as a nullable Boolean.
 */
package netstatus;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class ConnectedStateGetter extends Lambda implements Function0 {
    public final NetStatusBase monitor;

    public ConnectedStateGetter(NetworkMonitor netStatus) {
        super(0);
        monitor = netStatus;
    }

    @Override
    public final Object invoke() {
        return monitor.getMonitor().isConnected();
    }
}
