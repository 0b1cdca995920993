/*
 * One probe class serves two monitors, and the constructor used decides which. For a
 * MemoryWatcher, it asks the watcher to kill the process if critical while the app is in the
 * background. For a StorageMonitor, it queries external storage. Every path returns normal, so
 * this probe itself never reports pressure.
 */
package app.memory.strategy;

import android.os.Environment;
import android.os.StatFs;

import com.lorvodex.utils.XYUtilsCenter;

import app.monitor.WaterLevel;
import app.monitor.WaterLevelProbe;

import kotlin.jvm.internal.Intrinsics;

import memory.monitor.MemoryWatcher;

import storage.StorageMonitor;

public final class StorageCheckStrategy extends WaterLevelProbe {
    /**
     * Set to 0 when built for a MemoryWatcher and to 1 for a StorageMonitor; the switch treats any
     * value other than 0 as the storage case.
     */
    public final int kind;

    public StorageCheckStrategy(MemoryWatcher memoryWatcher) {
        super(memoryWatcher);
        kind = 0;
    }

    public StorageCheckStrategy(StorageMonitor storageMonitor) {
        super(storageMonitor);
        kind = 1;
    }

    @Override
    public final WaterLevel getWaterLevel() {
        switch (kind){
            case 0:
                if (!(this.plugin instanceof MemoryWatcher)) {
                    return WaterLevel.WATER_LEVEL_NORMAL;
                }
                if (!XYUtilsCenter.isInForeground()) {
                    ((MemoryWatcher) this.plugin).killIfCriticalInBackground();
                }
                return WaterLevel.WATER_LEVEL_NORMAL;
            default:
                if (!(this.plugin instanceof StorageMonitor)) {
                    return WaterLevel.WATER_LEVEL_NORMAL;
                }

                try {
                    // Storage is only queried when the external storage state is "mounted". Any
                    // Throwable from these calls is printed and swallowed.
                    if (Intrinsics.areEqual(Environment.getExternalStorageState(), "mounted")) {
                        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
                        statFs.getBlockSizeLong();
                        statFs.getAvailableBlocksLong();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                ((StorageMonitor) this.plugin).getClass();

                // The storage monitor holds no thresholds to rate the free space against, so this
                // branch reports normal too.
                return WaterLevel.WATER_LEVEL_NORMAL;
        }
    }
}
