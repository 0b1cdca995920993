/*
 * Removes old SLA daily logs under one subdirectory. It steps a timestamp one day at a time and
 * runs a SlaDayFileDeleter for each day.
 */
package sla;

public final class SlaLogCleaner implements Runnable {
    public final String subDir;

    public SlaLogCleaner(String subDir) {
        this.subDir = subDir;
    }

    // Deletes the daily log files from ten days ago up to five days ago.
    @Override
    public final void run() {
        long currentTimeMillis = System.currentTimeMillis();
        // 432000000 ms is 5 days and 864000000 ms is 10 days. Both ends are inclusive, so the loop
        // visits six days, from 10 days ago through 5 days ago.
        long lastDay = currentTimeMillis - 432000000;
        currentTimeMillis -= 864000000;
        long nextDay;
        do {
            nextDay = currentTimeMillis + 86400000;
            SlaDayFileDeleter dayFileDeleter = new SlaDayFileDeleter(subDir, currentTimeMillis);
            try {
                dayFileDeleter.run();
            } catch (Throwable e) {
                SlaLogTool.logError(e);
            }
            currentTimeMillis = nextDay;
        } while (nextDay <= lastDay);
    }
}
