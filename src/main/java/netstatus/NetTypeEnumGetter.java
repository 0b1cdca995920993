/*
 * Supplies the live connection type from the shared monitor: Wi-Fi, then mobile, else unknown.
 */
package netstatus;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class NetTypeEnumGetter extends Lambda implements Function0 {
    public final NetStatusBase monitor;

    public NetTypeEnumGetter(NetworkMonitor netStatus) {
        super(0);
        monitor = netStatus;
    }

    @Override
    public final Object invoke() {
        return monitor.getMonitor().getNetType();
    }
}
