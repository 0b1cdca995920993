package utils;

import java.util.concurrent.LinkedBlockingQueue;

import app.threadpool2.LightThreadPoolExecutor;
import threadpool.DiscardRejectionHandler;

/**
 * The in-house thread library's pool factory, as the impression tracker calls it
 * (createPool(1, 1, 8, Integer.MAX_VALUE, "ImpressionCountDown")): a LightThreadPoolExecutor of
 * coreSize to maxSize threads named "name-t", whose idle threads end after keepAliveSeconds (the
 * executor clamps it to 1 to 6), over a queue of queueCapacity tasks; a task past a full queue is
 * dropped with a log line.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static LightThreadPoolExecutor<Runnable> createPool(int coreSize, int maxSize, long keepAliveSeconds, int queueCapacity, String name) {
        String threadName = name.concat("-t");
        return new LightThreadPoolExecutor<Runnable>(threadName, coreSize, maxSize, keepAliveSeconds,
                new LinkedBlockingQueue<Runnable>(queueCapacity), runnable -> new Thread(runnable, threadName),
                new DiscardRejectionHandler(threadName));
    }
}
