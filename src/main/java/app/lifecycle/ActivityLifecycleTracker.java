/*
 * Tracks whether the app is in the foreground by counting Activity callbacks and turns each
 * transition into an AppState event. onActivityCreated and onActivityDestroyed count live
 * activities, dispatching APP_ENTER on the first one and APP_EXIT when the count returns to zero.
 * onActivityStarted and onActivityStopped count started activities, ignore stops caused by
 * configuration changes, and dispatch BG_TO_FG or FG_TO_BG. dispatchAppState updates the shared
 * static timing fields, notifies every queued LifecycleListener and the ThreadManager task
 * monitor, and submits the queued TaskRegistry tasks when the app enters the background.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;

import com.xiaomi.push.q0;
import com.lorvodex.utils.XYUtilsCenter;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.apm.ThreadApmCollector;
import app.apm.info.ThreadApmInfo;
import app.core.helpers.CommonHelper;
import app.threading.ThreadPriority;
import prefs.PrefsHolder;
import app.threadpool.TaskHolder;
import app.threadpool.TaskRegistry;
import app.threadpool2.LightThreadPoolExecutor;
import app.threadpool2.ThreadPoolListener;
import app.threadpool2.ThreadPoolRegistry;
import app.util4.ThreadPoolManager;
import app.util4.ThreadUtils;
import perf.TaskInfoStore;
import task.RunnableTask;
import tasks.ThreadManager;

/**
 * 监听 Activity 生命周期，维护全局前后台状态，并派发 {@link LifecycleListener} 回调。
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /** 当前 Activity 的类名 */
    public static String currentActivity = "NULL";

    /** 上一个 Activity 的类名 */
    public static String previousActivity = "NULL";

    // ========== 状态标志 ==========

    /** App 后台状态 */
    public static boolean inBackground = false;

    /** 上一次进入后台的时间戳 */
    public static long lastBackgroundTime = 0L;

    /** App 累计前台时长 */
    public static long totalForegroundTime = 0L;

    /** App 累计后台时长 */
    public static long totalBackgroundTime = 0L;

    /** App 退出时累计的运行时长 */
    public static long totalRunningTime;

    /**
     * Single instance to pass to Application.registerActivityLifecycleCallbacks; every tracked
     * field is static, so registering a second instance would double each count.
     */
    public static final ActivityLifecycleTracker INSTANCE = new ActivityLifecycleTracker();

    // ========== 注册的监听器 ==========

    public static final ConcurrentLinkedQueue<LifecycleListener> listeners = new ConcurrentLinkedQueue<>();

    /** 本次进入前台的起始时间戳 */
    public static long appStartTime;

    static {
        // Seeds the foreground start with ThreadManager.startUptimeMillis, so the first FG_TO_BG
        // counts time since that point, and APP_ENTER keeps this value unless it is 0.
        appStartTime = ThreadManager.startUptimeMillis;
        // 线程数达到阈值时把线程 APM 信息写入 SharedPreferences
        new RunnableTask("mThreadApmInfoRunnable", ThreadPriority.NORMAL) {
            @Override
            public final void execute() {
                // Records only in foreground and, unless q0.debug is set, only at 600 or more threads;
                // when q0.debug is set the threshold is 0, so every run records.
                if (inBackground) {
                    return;
                }
                try {
                    if (ThreadPoolManager.getThreadCount() >= (q0.debug ? 0 : 600)) {
                        // collect(0) builds a snapshot and record stores it; the result is then
                        // read back from latestInfo, which is null-checked before use.
                        ThreadApmCollector.record(ThreadApmCollector.collect(0));
                        ThreadApmInfo info = ThreadApmCollector.latestInfo;
                        if (info != null) {
                            if (q0.debug) {
                                info.toString();
                            }
                            String infoText = info.toString();
                            SharedPreferences prefs = PrefsHolder.sharedPreferences;
                            // apply() writes asynchronously, and each run overwrites the single
                            // thread_apm_info key, so only the latest snapshot is kept.
                            prefs.edit().putString("thread_apm_info", infoText).apply();
                        }
                    }
                } catch (Exception e) {
                    // Any exception from counting, collecting or writing is printed and swallowed,
                    // so it never leaves execute.
                    e.printStackTrace();
                }
            }
        };
    }

    // ========== 核心状态派发：前后台 & App 进出 ==========

    /**
     * 根据 {@code state} 更新时长统计并通知监听器。
     */
    public static void dispatchAppState(Activity activity, AppState state) {
        switch (state) {
            case APP_ENTER:
                // The entry time becomes now only if the seed from the static initializer is still
                // 0.
                if (appStartTime == 0) {
                    appStartTime = SystemClock.uptimeMillis();
                }
                for (LifecycleListener l : listeners) {
                    l.onAppEnter();
                }
                ThreadManager.getTaskMonitor().onAppEnter();
                break;
            case APP_EXIT:
                // 累计运行时长
                totalRunningTime += SystemClock.uptimeMillis() - appStartTime;

                // totalRunningTime is already updated, so onAppExit listeners see the new total;
                // task info is then saved before the task monitor is told.
                for (LifecycleListener l : listeners) {l.onAppExit();}
                TaskInfoStore.INSTANCE.saveTaskInfo();
                ThreadManager.getTaskMonitor().onAppExit();
                break;
            case BG_TO_FG:
                // Resets the foreground start to now; this must come before the background sum
                // below, which uses it as the end of the background period.
                appStartTime = SystemClock.uptimeMillis();

                // 累计后台时长
                if (lastBackgroundTime > 0) {
                    // Example: background began at 5000 and the foreground resumes at 8000, so
                    // 3000 is added; the check skips this when no background start was recorded.
                    totalBackgroundTime += appStartTime - lastBackgroundTime;
                }

                for (LifecycleListener l : listeners) l.onEnterForeground();
                ThreadManager.getTaskMonitor().onEnterForeground();

                // ThreadManager.enabled is false while the app is in the foreground and is set
                // back to true on FG_TO_BG.
                ThreadManager.enabled = false;
                break;
            case FG_TO_BG:
                // lastBackgroundTime ends the foreground period and later starts the background
                // one; with appStartTime 1000 and now 5000, totalForegroundTime grows by 4000.
                lastBackgroundTime = SystemClock.uptimeMillis();
                if (appStartTime > 0) {
                    // 累计前台时长
                    totalForegroundTime += lastBackgroundTime - appStartTime;
                }

                for (LifecycleListener l : listeners) l.onEnterBackground();
                ThreadManager.getTaskMonitor().onEnterBackground();

                ThreadManager.enabled = true;

                // Held on TaskRegistry.INSTANCE, so code synchronizing on the same monitor cannot
                // change the queues during this pass.
                synchronized (TaskRegistry.INSTANCE) {
                    final Application application = XYUtilsCenter.appContext;
                    // Each pendingQueue holder with a non-null delegate goes to
                    // ThreadManager.executeBg, then the queue is cleared so those tasks are not
                    // submitted again on the next FG_TO_BG.
                    for (TaskHolder holder : TaskRegistry.pendingQueue) {
                        RunnableTask task = holder.delegate;
                        if (task != null) {
                            ThreadManager.executeBg(task);
                        }
                    }
                    TaskRegistry.pendingQueue.clear();

                    // doneQueue tasks are submitted the same way, but this queue is not cleared
                    // here, so its entries are submitted on every entry to the background.
                    for (TaskHolder holder : TaskRegistry.doneQueue) {
                        RunnableTask task = holder.delegate;
                        if (task != null) {
                            ThreadManager.executeBg(task);
                        }
                    }
                }
                break;
        }
    }

    // ========== Activity 生命周期回调 ==========

    public static int createdCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A change from 0 to 1 marks app entry, so APP_ENTER is dispatched only for the first
        // activity created while the count was zero.
        createdCount++;
        if (createdCount == 1) {
            dispatchAppState(activity, AppState.APP_ENTER);
        }

        // Shifts the names so previousActivity holds the class that was current before this one.
        previousActivity = currentActivity;
        currentActivity = activity.getClass().getSimpleName();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // When the last live activity is destroyed the count returns to 0 and APP_EXIT fires; a
        // later create starts a new APP_ENTER cycle.
        createdCount--;
        if (createdCount == 0) {
            dispatchAppState(activity, AppState.APP_EXIT);
        }
    }

    // ========== onActivityStarted/Stopped：前后台判断 ==========

    /** Started 计数，用于判断前后台 */
    public static int startedCount = 0;
    /** 上次 Activity 停止是否因配置变更 */
    public static boolean changingConfigurations = false;

    @Override
    public void onActivityStarted(Activity activity) {
        // Counted before the config check, so startedCount stays balanced with onActivityStopped
        // even during a configuration change.
        startedCount++;

        // A restart after a configuration-change stop belongs to the same foreground session, so
        // nothing is dispatched; on rotation, stop moves the count from 1 to 0 and sets the flag,
        // then start moves it from 0 to 1 and returns here.
        if (changingConfigurations) {
            return;
        }

        // inBackground starts false, so the first launch dispatches no BG_TO_FG; APP_ENTER covers
        // that case.
        if (inBackground) {
            inBackground = false;
            dispatchAppState(activity, AppState.BG_TO_FG);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;

        // Stored for the next onActivityStarted, and it stays set until another stop overwrites
        // it.
        changingConfigurations = activity.isChangingConfigurations();

        if (changingConfigurations) {
            return;
        }

        // Fires once per trip to the background; setting inBackground before the dispatch stops
        // later stops from sending a second FG_TO_BG.
        if (startedCount <= 0 && !inBackground) {
            inBackground = true;
            dispatchAppState(activity, AppState.FG_TO_BG);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityResumed(Activity activity) {
        // 调试开关打开时刷新线程与线程池统计
        if (q0.debug) {
            // Runs only when q0.debug is set: it refreshes pool data, calls onCollect and then
            // onDump on the instance and global listeners, and then gathers per-pool stats.
            ThreadPoolManager manager = ThreadPoolManager.INSTANCE;
            ThreadUtils.getSystemThreadCount();
            ThreadUtils.inspectProcessTasks(Process.myPid());
            ThreadPoolManager.refresh();
            for (ThreadPoolListener listener : manager.getListeners()) {
                listener.onCollect();
            }
            for (ThreadPoolListener listener : ThreadPoolManager.getGlobalListeners()) {
                listener.onCollect();
            }
            ThreadPoolManager.refresh();
            for (ThreadPoolListener listener : manager.getListeners()) {
                listener.onDump();
            }
            for (ThreadPoolListener listener : ThreadPoolManager.getGlobalListeners()) {
                listener.onDump();
            }
            ThreadUtils.getSystemThreadCount();
            ThreadUtils.inspectProcessTasks(Process.myPid());
            ThreadPoolManager.refresh();
            ArrayList<Object> primaryStats = new ArrayList<>();
            // Each list is gathered in its own try, so a Throwable ends only that list, keeping
            // the entries already added and still letting the secondary list run.
            try {
                for (LightThreadPoolExecutor executor : ThreadPoolRegistry.primaryExecutors) {
                    primaryStats.add(ThreadPoolManager.getLightPoolApmInfo(executor));
                }
            } catch (Throwable e) {
                CommonHelper.logThrowable(e);
            }
            for (Object stats : primaryStats) {
                stats.toString();
            }
            ArrayList<Object> secondaryStats = new ArrayList<>();
            try {
                for (LightThreadPoolExecutor executor : ThreadPoolRegistry.secondaryExecutors) {
                    secondaryStats.add(ThreadPoolManager.getLightPoolApmInfo(executor));
                }
            } catch (Throwable e) {
                CommonHelper.logThrowable(e);
            }
            for (Object stats : secondaryStats) {
                stats.toString();
            }
            TaskInfoStore.INSTANCE.printTaskInfo();
        }

        // For a new activity, onActivityCreated has already set currentActivity, so after resume
        // both fields hold its name; resuming B after A leaves A in previousActivity.
        previousActivity = currentActivity;
        currentActivity = activity.getClass().getSimpleName();
    }

    @Override
    public void onActivityPaused(Activity activity) {}
}
