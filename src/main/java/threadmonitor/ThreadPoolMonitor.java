package threadmonitor;

import app.log.AppLogger;
import app.util4.ThreadPoolManager;

/**
 * The thread library's pool monitor (its one caller is
 * app/upload/SdkHelper.createThreadPool): told of each pool as it is made, it logs the pool's name
 * with the process's thread count.
 */
public final class ThreadPoolMonitor {
    private ThreadPoolMonitor() {
    }

    public static void onPoolCreated(String poolName) {
        AppLogger.debug("ThreadPoolMonitor", "pool created: " + poolName + ", threads: " + ThreadPoolManager.getThreadCount());
    }
}
