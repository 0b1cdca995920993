/*
 * Supplies the live mobile flag from the shared system monitor, which is the system side of
 * chooseValue.
 */
package netstatus;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class MobileStateGetter extends Lambda implements Function0 {
    public final NetStatusBase monitor;

    public MobileStateGetter(NetworkMonitor netStatus) {
        super(0);
        monitor = netStatus;
    }

    @Override
    public final Object invoke() {
        return monitor.getMonitor().isMobile();
    }
}
