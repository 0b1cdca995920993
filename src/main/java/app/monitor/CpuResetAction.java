/*
 * A shared, argument-free Kotlin function object that holds WaterLevelRegistry.lock and, when the
 * registry is enabled, looks up its CPU plugin by the name "CPU".
 */
package app.monitor;

import java.util.List;

import kotlin.jvm.functions.Function0;
import monitor.CpuMonitorPlugin;
import monitor.ThreadConstants;

public final class CpuResetAction extends kotlin.jvm.internal.Lambda implements Function0 {
    public static final CpuResetAction INSTANCE = new CpuResetAction();

    public CpuResetAction() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Holding WaterLevelRegistry.lock keeps this from interleaving with other blocks synchronized on
        // it.
        synchronized (WaterLevelRegistry.lock) {
            // With the registry disabled nothing runs and Unit is returned.
            if (WaterLevelRegistry.enabled) {
                CpuMonitorPlugin cpuMonitorPlugin = (CpuMonitorPlugin) WaterLevelRegistry.findPlugin(ResourceType.CPU.name());
                List<String> prefixList = ThreadConstants.THREAD_NAME_PREFIXES;
                throw null;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
