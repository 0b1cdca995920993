/*
 * Rates memory pressure by the process's total PSS, and picks the threshold by device tier. The
 * tier comes from AppHelper's device info, and the chosen Threshold maps the PSS reading from
 * MemoryState to a WaterLevel. Any level other than normal notifies the plugin, then every
 * registered listener, and then asks the MemoryWatcher to schedule a trim.
 */
package app.memory.strategy;

import com.lorvodex.utils.XYUtilsCenter;

import java.util.ArrayList;

import app.codec.AppHelper;
import app.monitor.WaterLevel;
import app.monitor.WaterLevelListener;
import app.monitor.WaterLevelProbe;
import app.monitor.WaterLevelRegistry;

import app.log.AppLogger;

import memory.monitor.MemoryState;
import memory.monitor.MemoryWatcher;

import threshold.Threshold;

public final class DeviceLevelStrategy extends WaterLevelProbe {
    public DeviceLevelStrategy(MemoryWatcher memoryWatcher) {
        super(memoryWatcher);
    }

    @Override
    public final WaterLevel getWaterLevel() {
        // A plugin that is not a MemoryWatcher has no config to read, so the probe reports normal.
        if (!(this.plugin instanceof MemoryWatcher)) {
            return WaterLevel.WATER_LEVEL_NORMAL;
        } else {
            AppLogger.debug("Scalpel", "deviceLevelV2 " + AppHelper.getDeviceInfo(XYUtilsCenter.getApplication()).deviceLevelV2);
            Threshold oomProbe;
            // Tiers 2 and below use the low-memory probe and higher tiers use the process probe;
            // for example, tier 2 picks getLowMemoryProbe and tier 3 picks getProcessProbe.
            if (AppHelper.getDeviceInfo(XYUtilsCenter.getApplication()).deviceLevelV2 <= 2) {
                oomProbe = ((MemoryWatcher) this.plugin).config.getLowMemoryProbe();
            } else {
                oomProbe = ((MemoryWatcher) this.plugin).config.getProcessProbe();
            }

            Threshold threshold = oomProbe;
            WaterLevel level = threshold.evaluate(MemoryState.procStatus.totalPssKB);
            AppLogger.debug("Scalpel", "curProcStatus totalPssKB=" + MemoryState.procStatus.totalPssKB + ", level=" + level);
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
