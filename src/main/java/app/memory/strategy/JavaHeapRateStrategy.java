/*
 * Rates Java heap pressure by comparing MemoryState.javaHeap.usageRatio with the configured
 * heap-rate Threshold. A non-normal level calls the plugin's onWaterLevelTriggered, then each
 * listener copied from WaterLevelRegistry, then asks the MemoryWatcher to schedule a trim. The
 * level is returned in either case, and a plugin that is not a MemoryWatcher gets normal.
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

import threshold.Threshold;

public final class JavaHeapRateStrategy extends WaterLevelProbe {
    public JavaHeapRateStrategy(MemoryWatcher memoryWatcher) {
        super(memoryWatcher);
    }

    @Override
    public final WaterLevel getWaterLevel() {

        if (!(this.plugin instanceof MemoryWatcher)) {
            return WaterLevel.WATER_LEVEL_NORMAL;
        } else {
            Threshold javaHeapRateProbe = (((MemoryWatcher) this.plugin).config.getJavaHeapRateProbe());
            WaterLevel level = javaHeapRateProbe.evaluate(MemoryState.javaHeap.usageRatio);
            AppLogger.debug("Scalpel", "javaHeapRateThreshold level=" + level + " rate=" + MemoryState.javaHeap.usageRatio);
            if (level != WaterLevel.WATER_LEVEL_NORMAL) {
                this.plugin.onWaterLevelTriggered();
                ArrayList<WaterLevelListener> listeners = new ArrayList<>();
                synchronized (WaterLevelRegistry.lock) {
                    // The copy lets the listener callbacks run after the registry lock is
                    // released.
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
