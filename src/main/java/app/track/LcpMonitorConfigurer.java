/*
 * Stateless Kotlin function object, used through INSTANCE, that switches an ILCPMonitor on and
 * sets its debug display from configuration.
 */
package app.track;

import com.facebook.react.uimanager.monitor.ILCPMonitor;

import config3.ConfigHolder;
import config3.XYConfigCenterImpl;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LcpMonitorConfigurer extends Lambda implements Function1 {
    public static final LcpMonitorConfigurer INSTANCE = new LcpMonitorConfigurer();

    public LcpMonitorConfigurer() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        ILCPMonitor monitor = (ILCPMonitor) obj;
        XYConfigCenterImpl configCenter = ConfigHolder.instance;
        Integer defaultValue = 0;
        // Debug display is on only when "all_rn_lcp_show_debug" equals 1. The default of 0 leaves
        // it off but still enables monitoring.
        int shouldDebug = ((Number) configCenter.getValue("all_rn_lcp_show_debug",
                new LcpShowDebugTypeToken().getType(), defaultValue)).intValue();
        monitor.setEnabled(true, shouldDebug == 1);
        return Unit.INSTANCE;
    }
}
