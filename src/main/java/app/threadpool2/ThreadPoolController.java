package app.threadpool2;

import thread.pool.SingleThreadPoolConfig;

/**
 * A named pool that the thread library sizes from remote config and reads its figures from.
 */
public interface ThreadPoolController extends Comparable<ThreadPoolController> {
    String getPoolName();

    int getSubmittedCount();

    int getQueueCapacity();

    int getLargestPoolSize();

    /** Average wait in the queue (ms) of the tasks that waited. */
    int getAverageSampledMs();

    /** Average run time (ms) of the finished tasks. */
    int getAverageDuration();

    int getOver200msCount();

    float getSlowTaskPercent();

    void updateConfig(SingleThreadPoolConfig config);

    boolean remove(Runnable task);
}
