/*
 * Shared pool state lives in static fields: a name-to-pool map filled by register and read by
 * getPool, a process-wide listener list, and a thread count recounted on every read. The single
 * instance adds only its own listener list, so lookups need no reference to INSTANCE. Each ApmInfo
 * builder copies a pool's counters into a new ThreadPoolApmInfo at the moment of the call, so the
 * result is a snapshot that later pool activity does not change.
 */
package app.util4;

import android.os.SystemClock;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.lifecycle.ActivityLifecycleTracker;
import app.threadpool2.DefaultThreadPoolExecutor;
import app.threadpool2.LightThreadPoolExecutor;
import app.threadpool2.ThreadPoolController;
import app.threadpool2.ThreadPoolListener;
import threadpool.apm.ThreadPoolApmInfo;

/**
 * The thread library's pool directory: each pool registers under its name as it is built, and the
 * tasks, rejection handlers and config look their pool up here. It also reads the pools' figures
 * into ThreadPoolApmInfo and counts the process's threads.
 */
public final class ThreadPoolManager {
    public static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    /**
     * ConcurrentHashMap lets pools register from the threads that build them while other threads
     * look them up, and it rejects null keys and values.
     */
    private static final Map<String, ThreadPoolController> pools = new ConcurrentHashMap<>();
    private static final List<ThreadPoolListener> globalListeners = new CopyOnWriteArrayList<>();
    private final List<ThreadPoolListener> listeners = new CopyOnWriteArrayList<>();
    private static volatile int threadCount;

    public static void register(ThreadPoolController pool) {
        // A second pool registered under the same name replaces the first, and a null name throws
        // NullPointerException from the map.
        pools.put(pool.getPoolName(), pool);
    }

    /** The pool registered under this name, or null. */
    public static ThreadPoolController getPool(String poolName) {
        // The null check comes first because ConcurrentHashMap.get throws on a null key.
        return poolName == null ? null : pools.get(poolName);
    }

    public List<ThreadPoolListener> getListeners() {
        // This returns the stored list itself, so callers add and remove listeners through it, and
        // copy-on-write lets them iterate while other threads change it.
        return listeners;
    }

    public static List<ThreadPoolListener> getGlobalListeners() {
        return globalListeners;
    }

    /** Recounts the process's threads. */
    public static void refresh() {
        threadCount = ThreadUtils.getSystemThreadCount();
    }

    public static int getThreadCount() {
        refresh();
        return threadCount;
    }

    /** Seconds the app has spent in the foreground so far, the current stay included. */
    public static long getAppUseTimeInSec() {
        long foreground = ActivityLifecycleTracker.totalForegroundTime;
        // The current stay is added only in the foreground with a positive start time, e.g. 90000
        // ms banked plus a stay that began 30000 ms of uptime ago gives 120 s. Division truncates,
        // so 1999 ms gives 1.
        if (!ActivityLifecycleTracker.inBackground && ActivityLifecycleTracker.appStartTime > 0) {
            foreground += SystemClock.uptimeMillis() - ActivityLifecycleTracker.appStartTime;
        }
        return foreground / 1000L;
    }

    public static ThreadPoolApmInfo getLightPoolApmInfo(LightThreadPoolExecutor<?> pool) {
        ThreadPoolApmInfo info = new ThreadPoolApmInfo();
        info.threadPoolName = pool.getPoolName();
        info.coreThreadNum = pool.getCorePoolSize();
        info.maxThreadNum = pool.getMaximumPoolSize();
        info.largestThreadNum = pool.getLargestPoolSize();
        info.avgWaitTime = pool.getAverageSampledMs();
        info.avgExeTime = pool.getAverageDuration();
        info.totalTaskNum = pool.getSubmittedCount();
        info.currentWaitTaskNum = pool.getQueueSize();
        info.veryLongWaitTaskNum = pool.getOver200msCount();
        info.veryLongWaitRatio = pool.getOver200msPercent();
        info.longWaitRatio = pool.getOver20msPercent();
        info.allWaitRatio = pool.getOver2msPercent();
        info.abortedTaskNum = pool.getRejectedCount();
        return info;
    }

    public static ThreadPoolApmInfo getStandardPoolApmInfo(DefaultThreadPoolExecutor pool) {
        ThreadPoolApmInfo info = new ThreadPoolApmInfo();
        info.threadPoolName = pool.getPoolName();
        info.coreThreadNum = pool.getCorePoolSize();
        info.maxThreadNum = pool.getMaximumPoolSize();
        info.largestThreadNum = pool.getLargestPoolSize();
        info.avgExeTime = pool.getAverageDuration();
        info.totalTaskNum = pool.getSubmittedCount();
        // This reads the executor's queue directly. The wait-time and ratio fields that the light
        // pool fills are not set here.
        info.currentWaitTaskNum = pool.getQueue().size();
        info.abortedTaskNum = pool.canceledCount.get();
        return info;
    }
}
