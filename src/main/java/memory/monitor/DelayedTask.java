/*
 * Runs one of three short background jobs, chosen by the mode given at construction. Mode 0 sleeps
 * five seconds and logs how far three clocks moved. It then ends its own process if the app is
 * neither in the foreground nor showing an unpaused activity. Mode 1 resets the sensor collector.
 * Any other mode posts a warm-up task at most once, guarded by a flag under the warm-up manager's
 * lock. Failures from any branch leave run unchecked through sneakyThrow.
 */
package memory.monitor;

import android.os.SystemClock;

import app.log.AppLogger;
import app.monitor.WaterLevelListener;
import app.monitor.WaterLevelRegistry;
import app.zalsavan.ReactBundleManager;
import app.rn.instance.LocalBundleChecker;
import app.rn.instance.WarmupManager;
import com.lorvodex.tiny.internal.SensorCollector;
import com.lorvodex.utils.XYUtilsCenter;
import tasks.ThreadManager;

import java.util.ArrayList;
import unnamed.ComposeUiUtils;


public final class DelayedTask implements Runnable {
    /**
     * Picks the branch in run: 0 is the delayed self-kill check, 1 the sensor reset, and any other
     * value the warm-up.
     */
    public final int mode;

    public DelayedTask(int mode) {
        this.mode = mode;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            switch (mode) {
                case 0: {
                    ArrayList<WaterLevelListener> arrayList = WaterLevelRegistry.listeners;
                    AppLogger.debug("Scalpel", "before sleep enableNewStrategy:false");
                    // Three clocks are sampled because they differ over sleep. elapsedRealtime
                    // counts deep sleep and uptimeMillis does not, so a gap between the two
                    // durations shows the device slept during the wait.
                    long jElapsedRealtime = SystemClock.elapsedRealtime();
                    long jUptimeMillis = SystemClock.uptimeMillis();
                    long jCurrentTimeMillis = System.currentTimeMillis();
                    // Blocks the running thread for the whole wait; MemoryWatcher starts this mode
                    // on a new thread of its own.
                    Thread.sleep(5000L);
                    long jElapsedRealtime2 = SystemClock.elapsedRealtime() - jElapsedRealtime;
                    long jUptimeMillis2 = SystemClock.uptimeMillis() - jUptimeMillis;
                    long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
                    StringBuilder sbNewBuilderWithLong = ComposeUiUtils.newBuilderWithLong("duration ", jElapsedRealtime2, ", ");
                    sbNewBuilderWithLong.append(jUptimeMillis2);
                    sbNewBuilderWithLong.append(", ");
                    sbNewBuilderWithLong.append(jCurrentTimeMillis2);
                    AppLogger.debug("Scalpel", sbNewBuilderWithLong.toString());
                    AppLogger.debug("Scalpel", "topActivity " + TopActivityFinder.getTopActivity() + "  isAppForeground : " + XYUtilsCenter.isInForeground());
                    // Both conditions must hold after the wait. A background flag alone, or a null
                    // top activity alone, does not end the process; killProcess on our own pid
                    // ends this process.
                    if (!XYUtilsCenter.isInForeground() && TopActivityFinder.getTopActivity() == null) {
                        AppLogger.debug("Scalpel", "bg kill process by self!");
                        android.os.Process.killProcess(android.os.Process.myPid());
                        return;
                    }
                    return;
                }
                case 1: {
                    SensorCollector.reset();
                    return;
                }
                default: {
                    ReactBundleManager reactBundleManager = ReactBundleManager.INSTANCE;
                    synchronized (WarmupManager.INSTANCE) {
                        // The flag is read and set under the same lock, so only the first caller
                        // that finds it false posts the warm-up task.
                        if (!WarmupManager.warmedUp) {
                            WarmupManager.warmedUp = true;
                            ThreadManager.postNamedTask("warm_up_rn_instance", LocalBundleChecker.instance);
                        }
                    }
                    return;
                }
            }
        } catch (Throwable throwable) {
            // Any failure in a branch, including an interrupted sleep, propagates to the thread
            // running this task instead of being swallowed.
            throw sneakyThrow(throwable);
        }
    }

    // rethrows checked exceptions (e.g. from Thread.sleep) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged. The
        // RuntimeException return type only lets the caller write a throw statement.
        throw (T) thrown;
    }
}
