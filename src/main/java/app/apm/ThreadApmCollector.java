package app.apm;

import java.util.LinkedHashMap;
import java.util.Map;

import app.apm.info.ThreadApmInfo;

/** Takes snapshots of the live threads, grouped by name with the trailing number cut off. */
public final class ThreadApmCollector {
    public static volatile ThreadApmInfo latestInfo;

    /** The live threads; a name group is listed when it has more than minCount threads. */
    public static ThreadApmInfo collect(int minCount) {
        Map<String, Integer> all = new LinkedHashMap<>();
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            count++;
            all.merge(thread.getName().replaceAll("[-_#]?\\d+$", ""), 1, Integer::sum);
        }
        Map<String, Integer> listed = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> e : all.entrySet()) {
            if (e.getValue() > minCount) {
                listed.put(e.getKey(), e.getValue());
            }
        }
        return new ThreadApmInfo(count, listed);
    }

    public static void record(ThreadApmInfo info) {
        latestInfo = info;
    }
}
