/*
 * Rates virtual address space use as a fraction of a fixed budget of 3 or 4 GiB, and only when
 * MemoryState.isEligible allows it. The fraction is rated against the VM size probe, and a
 * non-normal level notifies the plugin and listeners and schedules a trim.
 */
package app.memory.strategy;

import java.util.ArrayList;

import app.monitor.WaterLevel;
import app.monitor.WaterLevelListener;
import app.monitor.WaterLevelProbe;
import app.monitor.WaterLevelRegistry;

import app.log.AppLogger;

import memory.monitor.MemoryState;
import memory.monitor.MemoryWatcher;

public final class VmSizeStrategy extends WaterLevelProbe {
    public VmSizeStrategy(MemoryWatcher memoryWatcher) {
        super(memoryWatcher);
    }

    @Override
    public final WaterLevel getWaterLevel() {
        if (!(this.plugin instanceof MemoryWatcher)) {
            return WaterLevel.WATER_LEVEL_NORMAL;
        } else if (!MemoryState.isEligible()) {
            return WaterLevel.WATER_LEVEL_NORMAL;
        } else {
            // The divisor grows from 3072 * 1024 to 4096 * 1024 once the peak exceeds the smaller one.
            float vmRate = MemoryState.procStatus.vmSizeKB / (!(MemoryState.procStatus.vmPeakKB <= 3072 * 1024.0F) ? 4096 * 1024.0F : 3072 * 1024.0F);

            // Both sizes are in KB. With a peak of 3500000, which is above 3145728, the divisor is
            // 4194304, so a current size of 3355443 gives a rate of about 0.8.
            WaterLevel level = ((MemoryWatcher) this.plugin).config.getVmSizeProbe().evaluate(vmRate);
            AppLogger.debug("Scalpel", "vmSizeThreshold rate=" + vmRate + ",level=" + level);
            if (level != WaterLevel.WATER_LEVEL_NORMAL) {
                this.plugin.onWaterLevelTriggered();
                ArrayList<WaterLevelListener> listeners = new ArrayList<>();
                synchronized (WaterLevelRegistry.lock) {
                    listeners.addAll(WaterLevelRegistry.listeners);
                }
                for (WaterLevelListener listener : listeners) {
                    listener.onTrigger();
                }
                ((MemoryWatcher) this.plugin).scheduleTrim();
            }

            return level;
        }
    }
}
