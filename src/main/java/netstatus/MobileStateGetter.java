package netstatus;

import kotlin.jvm.functions.Function0;

/**
 * System-API side for the mobile check. It gives false, not null, when no NetworkInfo is
 * available.
 */
public final class MobileStateGetter extends rz.m implements Function0 {
    public final NetStatusBase monitor;

    public MobileStateGetter(CallbackNetStatus netStatus) {
        super(0);
        monitor = netStatus;
    }

    @Override
    public final Object invoke() {
        return monitor.getMonitor().isMobile();
    }
}
