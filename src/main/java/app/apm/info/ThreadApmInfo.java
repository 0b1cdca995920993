package app.apm.info;

import java.util.Map;

/** A snapshot of the process's threads: how many, and how many under each name (numbers cut off). */
public final class ThreadApmInfo {
    public final int threadCount;
    public final Map<String, Integer> countByName;

    public ThreadApmInfo(int threadCount, Map<String, Integer> countByName) {
        this.threadCount = threadCount;
        this.countByName = countByName;
    }

    @Override
    public String toString() {
        return "ThreadApmInfo(threadCount=" + threadCount + ", countByName=" + countByName + ")";
    }
}
