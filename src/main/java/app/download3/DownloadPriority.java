/*
 * Four download priority levels, each holding a fixed integer from 0 to 10 that getPriority
 * returns.
 */
package app.download3;

public enum DownloadPriority {
    DOWNLOAD_FOREGROUND(10),
    DOWNLOAD_URGENT(7),
    DOWNLOAD_NORMAL(5),
    DOWNLOAD_BACKGROUND(0);
    private final int priority;

    DownloadPriority(int priority) {
        this.priority = priority;
    }

    public final int getPriority() {
        return this.priority;
    }
}
