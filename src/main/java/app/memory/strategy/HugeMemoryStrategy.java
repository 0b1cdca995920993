/*
 * Detects sudden Java heap growth by comparing the used heap with the value seen on the previous
 * call. The first call only records a baseline. Each later call converts the growth to megabytes,
 * rates it with the Java heap probe and notifies the plugin and listeners on a non-normal level,
 * then moves the baseline to the current value.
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

public final class HugeMemoryStrategy extends WaterLevelProbe {
    /**
     * The used Java heap at the previous call; zero or less means there is no baseline yet.
     */
    public long baselineJavaHeap = 0L;

    public HugeMemoryStrategy(MemoryWatcher memoryWatcher) {
        super(memoryWatcher);
    }

    @Override
    public final WaterLevel getWaterLevel() {
        if (!(this.plugin instanceof MemoryWatcher)) {
            return WaterLevel.WATER_LEVEL_NORMAL;
        } else {
            if (this.baselineJavaHeap <= 0L) {
                this.baselineJavaHeap = MemoryState.javaHeap.usedMemory;
                return WaterLevel.WATER_LEVEL_NORMAL;
            } else {
                // Converts bytes to megabytes: growth from 52428800 to 157286400 gives 100.0, and
                // a shrinking heap gives a negative value.
                float memJumpMb = (MemoryState.javaHeap.usedMemory - this.baselineJavaHeap) / 1024.0F / 1024.0F;
                AppLogger.debug("Scalpel", "HugeMemoryStrategy javaHeap increase " + memJumpMb + " MB in short time");
                WaterLevel level = ((MemoryWatcher) this.plugin).config.getJavaHeapProbe().evaluate(memJumpMb);
                if (level != WaterLevel.WATER_LEVEL_NORMAL) {
                    this.plugin.onWaterLevelTriggered();
                    ArrayList<WaterLevelListener> listeners = new ArrayList<>();
                    synchronized (WaterLevelRegistry.lock) {
                        listeners.addAll(WaterLevelRegistry.listeners);
                    }
                    for (WaterLevelListener listener : listeners) {
                        listener.onTrigger();
                    }
                }

                this.baselineJavaHeap = MemoryState.javaHeap.usedMemory;
                return level;
            }
        }
    }

}
