/*
 * Memory plugin that reacts to lifecycle and system trim callbacks and owns one lazily created
 * MemoryMonitor. onTrimMemory maps the system trim level to a water level, writes it into the
 * monitor, notifies every registered listener and queues a trim task on the serial executor. Going
 * to the background may start the delayed self-kill check. The trim task may request a GC, then
 * either applies the region-space rules or tries the native semi-space trimmer, as MemoryConfig
 * flags decide.
 */
package memory.monitor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import app.log.AppLogger;
import app.monitor.WaterLevelListener;
import app.monitor.Plugin;
import app.monitor.ResourceType;
import app.monitor.TriggerType;
import app.monitor.WaterLevel;
import app.monitor.WaterLevelRegistry;
import app.threading.ThreadPriority;
import com.lorvodex.scalpel.memory.shrinker.GCSemiSpaceTrimmer;
import com.lorvodex.scalpel.memory.shrinker.ShrinkerHolder;
import com.lorvodex.utils.XYUtilsCenter;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import tasks.ThreadManager;
import task.RunnableTask;

import java.util.ArrayList;
import unnamed.LifecycleLogUtils;
import unnamed.WindowInsetsHelper;

public final class MemoryWatcher extends Plugin implements XYUtilsCenter.AppStatusListener, ComponentCallbacks2 {
    /**
     * Flags read here (kill, forced GC, shrink, native install) and the interval read by
     * MemoryMonitor.
     */
    public final MemoryConfig config;
    /**
     * Built on the first getMonitor call; Kotlin's default lazy is synchronized, so concurrent
     * first calls share one monitor.
     */
    public final Lazy monitor;

    private final class MonitorFactory extends Lambda implements Function0 {
        public MonitorFactory() {
            super(0);
        }

        @Override // kotlin.jvm.functions.Function0
        public final Object invoke() {
            return new MemoryMonitor(MemoryWatcher.this);
        }
    }

    public MemoryWatcher(MemoryConfig config) {
        this.config = config;
        this.monitor = LazyKt.lazy(new MonitorFactory());
    }

    @SuppressLint({"CheckResult"})
    public final void killIfCriticalInBackground() {
        // All three must hold: app in background, killing enabled, and a level ordered at or after
        // COMPLETE.
        if (!XYUtilsCenter.isInForeground() && this.config.killEnabled && getMonitor().waterLevel.compareTo(WaterLevel.WATER_LEVEL_COMPLETE) >= 0) {
            AppLogger.debug("Scalpel", "kill process when critical warning trigger on background " + getMonitor().waterLevel);
            getTypeName();
            TriggerType triggerType = TriggerType.JAVA_HEAP_TOP_TRIGGER;
            WaterLevel waterLevel = getMonitor().waterLevel;
            // Listeners are snapshotted under the registry lock and called outside it.
            ArrayList<WaterLevelListener> snapshot = new ArrayList<>();
            synchronized (WaterLevelRegistry.lock) {
                snapshot.addAll(WaterLevelRegistry.listeners);
            }
            for (WaterLevelListener monitorListener : snapshot) {
                monitorListener.onTrigger();
            }
            // The five-second wait runs on a new thread, so this caller is not blocked. The
            // process ends only if the app is still in the background with no unpaused activity
            // after the wait.
            new Thread(new DelayedTask(0)).start();
        }
    }

    public final void scheduleTrim() {
        ThreadPriority priority = ThreadPriority.NORMAL;
        ThreadManager.executeSerial(new RunnableTask("trim_vss", priority) {
            @Override // task.RunnableTask
            public final void execute() {
                MemoryWatcher watcher = MemoryWatcher.this;
                // GC is requested only when forceGc is set and the level is WARNING or later.
                if (watcher.config.forceGc && watcher.getMonitor().waterLevel.compareTo(WaterLevel.WATER_LEVEL_WARNING) >= 0) {
                    System.gc();
                }
                MemoryState memoryState = MemoryState.INSTANCE;
                // Nothing else runs unless MemoryState.isEligible allows it.
                if (!MemoryState.isEligible()) {
                    return;
                }
                float vmSize = MemoryState.procStatus.vmSizeKB;
                float vmPeak = MemoryState.procStatus.vmPeakKB;
                float smallAddressSpace = 3072 * 1024.0f;
                // VM size as a fraction of an address-space limit: 3072 × 1024 KB when the peak is
                // within it, otherwise 4096 × 1024 KB. A vmSize of 2,500,000 KB with a peak of
                // 3,000,000 KB gives 2,500,000 / 3,145,728 ≈ 0.79, which meets the 0.76 shrink
                // limit.
                float vmSizeRate = vmSize / (!(vmPeak <= smallAddressSpace) ? 4096 * 1024.0f : smallAddressSpace);
                if (MemoryWatcher.this.config.shrinkVssEnabled) {
                    ShrinkerHolder.currentRegionSpaces = -1L / 1024.0f / 1024.0f;
                    AppLogger.debug("Scalpel", "shrinkVss currentRegionSpaces=" + ShrinkerHolder.currentRegionSpaces + ", -1");
                    float regionSpaces = ShrinkerHolder.currentRegionSpaces;
                    int result;
                    // Values outside 0..1024 give result 2002, and values below 384 give 2003.
                    // Otherwise the result is -1, and the space shrinks by 125 only when it stays
                    // at or above 384 and vmSizeRate is at least 0.76; for example, 600 becomes
                    // 475.
                    if (!(regionSpaces < 0.0f) && !(regionSpaces > 1024.0f)) {
                        float minRegionSpace = 384;
                        if (regionSpaces < minRegionSpace) {
                            result = 2003;
                        } else {
                            float shrunkRegionSpace = regionSpaces - 125;
                            if (shrunkRegionSpace < minRegionSpace) {
                                AppLogger.debug("Scalpel", "vss has no space to resize, currentRegionSpace=" + ShrinkerHolder.currentRegionSpaces);
                            } else if (vmSizeRate >= 0.76f) {
                                ShrinkerHolder.currentRegionSpaces = shrunkRegionSpace;
                                AppLogger.debug("Scalpel", "shrinkRegionSpace result=false space=" + ShrinkerHolder.currentRegionSpaces);
                            }
                            result = -1;
                        }
                    } else {
                        result = 2002;
                    }
                    WindowInsetsHelper.logIntMessage("shrinkRegion result=", result, "Scalpel");
                    return;
                }
                StringBuilder builder = new StringBuilder("GCSemiSpaceTrimmer compatible=");
                GCSemiSpaceTrimmer gCSemiSpaceTrimmer = GCSemiSpaceTrimmer.INSTANCE;
                LifecycleLogUtils.logBuilderContent(builder.append(gCSemiSpaceTrimmer.isCompatible()).append(" vmSize="), MemoryState.procStatus.vmSizeKB, "Scalpel");
                // Native install is attempted only when enabled and the trimmer reports itself
                // compatible; success or failure is only logged.
                if (MemoryWatcher.this.config.nativeInstallEnabled && gCSemiSpaceTrimmer.isCompatible()) {
                    AppLogger.debug("Scalpel", gCSemiSpaceTrimmer.install() ? "nativeInstall triggered successfully. vmSize=" + MemoryState.procStatus.vmSizeKB : "Fail to trigger nativeInstall.");
                }
            }
        });
    }

    @Override // app.monitor.Plugin
    public final String getTypeName() {
        return ResourceType.Memory.name();
    }

    public final MemoryMonitor getMonitor() {
        // The first call builds the monitor through MonitorFactory; later calls return that same
        // instance.
        return (MemoryMonitor) this.monitor.getValue();
    }

    @Override // com.lorvodex.utils.XYUtilsCenter.AppStatusListener
    @SuppressLint({"CheckResult"})
    public final void onBackground() {
        killIfCriticalInBackground();
    }

    @Override // android.content.ComponentCallbacks
    public final void onConfigurationChanged(Configuration newConfig) {
    }

    @Override // android.content.ComponentCallbacks
    public final void onLowMemory() {
    }

    @Override // com.lorvodex.utils.XYUtilsCenter.AppStatusListener
    public final void onForeground(Activity activity) {
    }

    @Override // android.content.ComponentCallbacks2
    public final void onTrimMemory(int level) {
        WaterLevel waterLevel;
        // RUNNING_LOW maps to WARNING, RUNNING_CRITICAL to CRITICAL and COMPLETE to COMPLETE. Any
        // other level maps to NORMAL, which replaces a higher level set earlier.
        if (level != ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
                waterLevel = WaterLevel.WATER_LEVEL_CRITICAL;
            } else if (level != ComponentCallbacks2.TRIM_MEMORY_COMPLETE) {
                waterLevel = WaterLevel.WATER_LEVEL_NORMAL;
            } else {
                waterLevel = WaterLevel.WATER_LEVEL_COMPLETE;
            }
        } else {
            waterLevel = WaterLevel.WATER_LEVEL_WARNING;
        }
        // This level holds until the monitor's next run recomputes it from the probes.
        getMonitor().waterLevel = waterLevel;
        getTypeName();
        TriggerType triggerType = TriggerType.JAVA_HEAP_TOP_TRIGGER;
        WaterLevel waterLevel2 = getMonitor().waterLevel;
        ArrayList<WaterLevelListener> snapshot = new ArrayList<>();
        synchronized (WaterLevelRegistry.lock) {
            snapshot.addAll(WaterLevelRegistry.listeners);
        }
        for (WaterLevelListener monitorListener : snapshot) {
            monitorListener.onTrigger();
        }
        // Trim work is queued on the serial executor after listeners are notified, so it runs off
        // this callback's thread.
        scheduleTrim();
    }
}
