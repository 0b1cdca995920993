/*
 * Supplies the live network subtype from the shared monitor, which is the system side of
 * chooseValue for subtype queries.
 */
package netstatus;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class SubtypeStateGetter extends Lambda implements Function0 {
    public final NetStatusBase monitor;

    public SubtypeStateGetter(NetworkMonitor netStatus) {
        super(0);
        monitor = netStatus;
    }

    @Override
    public final Object invoke() {
        return monitor.getMonitor().getNetSubtype();
    }
}
