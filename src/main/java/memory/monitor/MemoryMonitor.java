/*
 * Samples this process's memory once per run and reschedules itself with a delay that shrinks as
 * memory pressure rises. Each execute fills the shared MemoryState snapshot under its lock: Java
 * heap, process status, total PSS, /proc/meminfo and the open descriptor count. It also stores the
 * text form in a key-value store and calls onTick on every registered listener. It then asks the
 * probes in order for a water level and keeps the first one that is not normal. That level and the
 * recorded launch duration set the next delay, and the task requeues itself on the serial executor
 * while the watcher is started.
 */
package memory.monitor;

import android.os.Handler;

import app.util5.CommonHelper;
import app.log.AppLogger;
import app.memory.strategy.DeviceLevelStrategy;
import app.memory.strategy.FdStrategy;
import app.memory.strategy.HugeMemoryStrategy;
import app.memory.strategy.JavaHeapRateStrategy;
import app.memory.strategy.StorageCheckStrategy;
import app.memory.strategy.VmSizeStrategy;
import app.model.stats.ScoreStats;
import app.model.stats.TaskMonitor;
import app.monitor.CpuResetAction;
import app.monitor.MonitorConfig;
import app.monitor.WaterLevelListener;
import app.monitor.WaterLevel;
import app.monitor.WaterLevelProbe;
import app.monitor.WaterLevelRegistry;
import app.threadpool.ExecutorKind;
import app.threading.ThreadPriority;
import app.util4.ThreadUtils;
import com.lorvodex.utils.XYUtilsCenter;
import config3.ConfigHolder;
import config3.XYConfigCenterImpl;
import com.google.gson.reflect.TypeToken;
import priority.TaskPriority;
import kotlin.io.TextStreamsKt;
import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import storage.KvStore;
import task.RunnableTask;
import tasks.ThreadManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import unnamed.LifecycleLogUtils;

public final class MemoryMonitor extends RunnableTask {
    /**
     * Owner passed to every probe; supplies the configured interval and the started state that
     * keeps the loop alive.
     */
    public final MemoryWatcher watcher;
    /**
     * Probes in priority order. execute stops at the first that reports a non-normal level, so
     * reordering changes which probe decides the level.
     */
    public final ArrayList monitors;
    /**
     * Last computed level. MemoryWatcher also overwrites it from onTrimMemory and reads it for its
     * kill and trim decisions.
     */
    public WaterLevel waterLevel;

    public MemoryMonitor(MemoryWatcher watcher) {
        super("MemoryMonitor", ThreadPriority.NORMAL);
        this.watcher = watcher;
        this.waterLevel = WaterLevel.WATER_LEVEL_NORMAL;
        this.monitors = CollectionsKt.arrayListOf(
                new WaterLevelProbe[]{new FdStrategy(this.watcher), new StorageCheckStrategy(this.watcher), new JavaHeapRateStrategy(this.watcher), new HugeMemoryStrategy(this.watcher), new VmSizeStrategy(this.watcher), new DeviceLevelStrategy(this.watcher)});
    }

    @Override
    public final void execute() {
        AppLogger.debug("Scalpel", "MemoryMonitor execute ");
        // The whole sample is written while holding the MemoryState instance lock.
        synchronized (MemoryState.INSTANCE) {
            MemoryState.javaHeap.maxMemory = Runtime.getRuntime().maxMemory();
            MemoryState.javaHeap.totalMemory = Runtime.getRuntime().totalMemory();
            MemoryState.javaHeap.freeMemory = Runtime.getRuntime().freeMemory();
            MemoryState.javaHeap.usedMemory = MemoryState.javaHeap.totalMemory - MemoryState.javaHeap.freeMemory;
            // Fraction of the maximum heap in use: 96 MB used of a 256 MB max gives 0.375.
            MemoryState.javaHeap.usageRatio = (((float) MemoryState.javaHeap.usedMemory) * 1.0f) / ((float) MemoryState.javaHeap.maxMemory);
            Handler handler = ThreadUtils.mainHandler;
            ScoreStats procStatus = CommonHelper.readProcessMemoryStats(android.os.Process.myPid());
            MemoryState.procStatus.vmSizeKB = procStatus.getErrorCount();
            MemoryState.procStatus.vmRSSKB = procStatus.getRetryCount();
            MemoryState.procStatus.vmHWMKB = procStatus.getSkipCount();
            MemoryState.procStatus.vmPeakKB = procStatus.getTimeoutCount();
            MemoryState.procStatus.threadCount = procStatus.getSuccessCount();
            MemoryState.procStatus.vmDataKB = procStatus.getTotalCount();
            MemoryState.procStatus.vmSwapKB = MemoryState.procStatus.threadCount - MemoryState.procStatus.vmDataKB;
            android.os.Debug.MemoryInfo memoryInfo = new android.os.Debug.MemoryInfo();
            android.os.Debug.getMemoryInfo(memoryInfo);
            ProcStatus status = MemoryState.procStatus;
            // The memory stat arrives as text; a non-numeric value leaves total PSS at 0 instead
            // of failing the run.
            Integer intOrNull = StringsKt.toIntOrNull(memoryInfo.getMemoryStat("summary.total-pss"));
            status.totalPssKB = intOrNull != null ? intOrNull.intValue() : 0;
            File file = new File("/proc/meminfo");
            ThreadMonitor threadMonitor = ThreadMonitor.INSTANCE;
            Charset charset = Charsets.UTF_8;
            Object readResult;
            try {
                // Each line of /proc/meminfo is passed to the ThreadMonitor callback. A read
                // failure is caught and only printed, so the sample still completes with whatever
                // procMemInfo already holds.
                TextStreamsKt.forEachLine(new BufferedReader(new InputStreamReader(new FileInputStream(file), charset)), threadMonitor);
                readResult = Unit.INSTANCE;
            } catch (Throwable th) {
                readResult = new Result.Failure(th);
            }
            Throwable throwableExceptionOrNull = readResult instanceof Result.Failure ? ((Result.Failure) readResult).exception : null;
            if (throwableExceptionOrNull != null) {
                throwableExceptionOrNull.printStackTrace();
            }
            // Used fraction of system memory: total 8,000,000 KB with 2,000,000 KB available gives
            // 1 - 0.25 = 0.75. An available value of 0 or less, as when the file was not read,
            // gives 0.
            MemoryState.procMemInfo.rate = MemoryState.procMemInfo.availableInKb <= 0 ? 0.0f : 1.0f - ((MemoryState.procMemInfo.availableInKb * 1.0f) / MemoryState.procMemInfo.totalInKb);
            MemoryState.fdCount = MemoryState.countFds();
            AppLogger.debug("Scalpel", "procStatus=" + MemoryState.procStatus + ", javaHeap=" + MemoryState.javaHeap + ", procMemInfo=" + MemoryState.procMemInfo + ", fdCount=" + MemoryState.fdCount);
            KvStore.forName("exp_exit").putString2("memory_info", "curpid=" + android.os.Process.myPid() + ",procStatus=" + MemoryState.procStatus + ", javaHeap=" + MemoryState.javaHeap + ", procMemInfo=" + MemoryState.procMemInfo + ", fdCount=" + MemoryState.fdCount);
        }
        ArrayList<WaterLevelListener> monitorListener = WaterLevelRegistry.listeners;
        // Listeners are copied under the registry lock and called outside it, so the lock is not
        // held while any onTick runs.
        ArrayList<WaterLevelListener> listenersCopy = new ArrayList<>();
        synchronized (WaterLevelRegistry.lock) {
            listenersCopy.addAll(WaterLevelRegistry.listeners);
        }
        for (WaterLevelListener monitorListener1 : listenersCopy) {
            monitorListener1.onTick();
        }
        // Starting at normal means an empty probe list yields normal. When every probe reports
        // normal, the level is the last probe's normal.
        WaterLevel earliestEvent = WaterLevel.WATER_LEVEL_NORMAL;
        Iterator it = this.monitors.iterator();
        while (it.hasNext()) {
            earliestEvent = ((WaterLevelProbe) it.next()).getWaterLevel();
            if (earliestEvent != WaterLevel.WATER_LEVEL_NORMAL) {
                break;
            }
        }
        this.waterLevel = earliestEvent;
        // next stage after the current launch duration; MAX_VALUE once past the last stage, 0 otherwise
        int stageThreshold = 0;
        // Example with sorted stages [10000, 30000, 60000] ms. At 20000 the first larger stage,
        // 30000, is picked, and at 70000 the value is MAX_VALUE. At exactly 60000 no stage is
        // larger, so it stays 0; it is only logged.
        if (!MonitorConfig.triggerHistory.isEmpty()) {
            if (MonitorConfig.lastReportTime <= ((Number) CollectionsKt.last(MonitorConfig.triggerHistory)).intValue()) {
                Iterator it2 = MonitorConfig.triggerHistory.iterator();
                while (it2.hasNext()) {
                    int intValue = ((Number) it2.next()).intValue();
                    if (intValue > MonitorConfig.lastReportTime) {
                        stageThreshold = intValue;
                        break;
                    }
                }
            } else {
                stageThreshold = Integer.MAX_VALUE;
            }
        }
        LifecycleLogUtils.logBuilderContent(new StringBuilder("calculateInterval stage "), stageThreshold, "Scalpel");
        // While the launch duration recorded by the previous run is at most TIMEOUT_MS, the delay
        // stays at 10 s whatever the level.
        long interval = 10000;
        if (MonitorConfig.lastReportTime > MonitorConfig.TIMEOUT_MS) {
            MemoryWatcher memoryWatcher = this.watcher;
            // A configured interval replaces the base only when it is longer than 10 s. With 30 s
            // configured, the delay is 15 s at warning, 10 s at critical, 6 s at complete, and 60
            // s when normal in the background.
            if (memoryWatcher.config.getIntervalMs() > 10000) {
                interval = memoryWatcher.config.getIntervalMs();
            }
            switch (earliestEvent) {
                case WATER_LEVEL_WARNING: {
                    interval /= 2;
                    break;
                }
                case WATER_LEVEL_CRITICAL: {
                    interval /= 3;
                    break;
                }
                case WATER_LEVEL_COMPLETE: {
                    interval /= 5;
                    break;
                }
                default: {
                    if (!XYUtilsCenter.isInForeground()) {
                        interval *= 2;
                    }
                    break;
                }
            }
        }
        AppLogger.debug("Scalpel", "calculateInterval " + interval);
        // The task requeues itself only while the watcher is started, so stopping the watcher ends
        // the loop after the current run.
        if (this.watcher.isStarted()) {
            TaskMonitor taskMonitor = ThreadManager.taskMonitor;
            ThreadManager.executeDelayed(this, ExecutorKind.SERIAL, (long) interval);
        }
        // Measured after scheduling, so this run's interval used the duration recorded by the
        // previous run; in ms since process start.
        MonitorConfig.lastReportTime = android.os.SystemClock.elapsedRealtime() - android.os.Process.getStartElapsedRealtime();
        // Stages are fetched only while the list is empty, so an empty config result is fetched
        // again next run. Sorting ascending is needed because the stage search takes the last
        // element as the largest.
        if (MonitorConfig.triggerHistory.isEmpty()) {
            XYConfigCenterImpl fetchLatestConfig = ConfigHolder.instance;
            ArrayList defaultStages = new ArrayList<>();
            CollectionsKt.sort(MonitorConfig.triggerHistory = fetchLatestConfig.getValue("monitor_program_status", new TypeToken<java.util.List<Integer>>() {}.getType(), defaultStages));
        }
        AppLogger.debug("Scalpel", "LaunchStage update launchDurationMs=" + MonitorConfig.lastReportTime);
        WaterLevelRegistry monitorLock2 = WaterLevelRegistry.lock;
        ThreadManager.postSerialTaskWithOptions("scalpel-scheduler", CpuResetAction.INSTANCE, TaskPriority.NORMAL, true);
    }
}
