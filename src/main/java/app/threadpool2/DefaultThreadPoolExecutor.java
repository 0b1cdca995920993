/*
 * Runs delayed tasks on a ScheduledThreadPoolExecutor and keeps the figures that
 * ThreadPoolController exposes. Every scheduled task passes through one of the two decorateTask
 * overrides, which count it and wrap it in a ScheduledPoolTask carrying the pool's name.
 * beforeExecute stamps the worker's start time in a ThreadLocal, and afterExecute turns that stamp
 * into a run time on the same thread. The totals behind the averages are shared through this
 * object's lock, held by afterExecute and the synchronized getters.
 */
package app.threadpool2;

import java.util.concurrent.Callable;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.threadpool.ScheduledPoolTask;
import task.Task;
import thread.pool.SingleThreadPoolConfig;

/**
 * The thread library's delayed-task pool: each scheduled task is wrapped in a ScheduledPoolTask, so
 * it gets an id in TaskRegistry (ThreadManager.cancelTask finds it there) and keeps its state.
 */
public final class DefaultThreadPoolExecutor extends ScheduledThreadPoolExecutor implements ThreadPoolController {
    public final String poolName;
    public final AtomicInteger canceledCount = new AtomicInteger();
    private final AtomicInteger submittedCount = new AtomicInteger();
    /**
     * Kept per worker thread, because each worker measures only the task it is running;
     * afterExecute reads it on the thread where beforeExecute set it.
     */
    private final ThreadLocal<Long> startTime = new ThreadLocal<>();
    /**
     * These three counters are guarded by this object's lock, because afterExecute,
     * getAverageDuration and getSlowTaskPercent are synchronized.
     */
    private long totalDurationMs;
    private int completedCount;
    private int slowTaskCount;

    public DefaultThreadPoolExecutor(String poolName, SingleThreadPoolConfig config, ThreadFactory threadFactory) {
        super(config.getColdStartCoreSize(), threadFactory);
        this.poolName = poolName;
        // A keep-alive of zero or less is raised to one second, because allowCoreThreadTimeOut
        // below throws IllegalArgumentException when the keep-alive is zero.
        setKeepAliveTime(Math.max(1L, config.getKeepAliveTime()), TimeUnit.SECONDS);
        allowCoreThreadTimeOut(true);
    }

    @Override
    protected <V> RunnableScheduledFuture<V> decorateTask(Runnable runnable, RunnableScheduledFuture<V> task) {
        submittedCount.incrementAndGet();
        // Only a Task supplies a name; any other runnable is tagged with an empty name.
        return new ScheduledPoolTask<>(runnable, task, runnable instanceof Task ? ((Task) runnable).getName() : "", poolName);
    }

    @Override
    protected <V> RunnableScheduledFuture<V> decorateTask(Callable<V> callable, RunnableScheduledFuture<V> task) {
        submittedCount.incrementAndGet();
        return new ScheduledPoolTask<>(callable, task, "", poolName);
    }

    @Override
    public ScheduledPoolTask<?> schedule(Runnable command, long delay, TimeUnit unit) {
        // The cast holds because every scheduled task goes through decorateTask, which returns a
        // ScheduledPoolTask.
        return (ScheduledPoolTask<?>) super.schedule(command, delay, unit);
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        startTime.set(System.nanoTime());
    }

    @Override
    protected synchronized void afterExecute(Runnable r, Throwable t) {
        Long start = startTime.get();
        // When this thread has no recorded start time there is nothing to measure, so no run is
        // counted.
        if (start == null) {
            return;
        }
        // Nanoseconds become whole milliseconds, truncated: a run of 150,700,000 ns counts as 150
        // ms and as slow.
        long durationMs = (System.nanoTime() - start) / 1000000L;
        completedCount++;
        totalDurationMs += durationMs;
        // Runs longer than 100 ms count as slow; a run of exactly 100 ms does not.
        if (durationMs > 100) {
            slowTaskCount++;
        }
    }

    @Override
    public String getPoolName() {
        return poolName;
    }

    @Override
    public int getSubmittedCount() {
        return submittedCount.get();
    }

    /** The delay queue has no bound. */
    @Override
    public int getQueueCapacity() {
        return -1;
    }

    /** A delayed task waits by design, so no wait is sampled. */
    @Override
    public int getAverageSampledMs() {
        return 0;
    }

    @Override
    public synchronized int getAverageDuration() {
        // This is an integer average of whole-millisecond runs, e.g. 3 runs totalling 250 ms give
        // 83, and it is 0 before any run finishes.
        return completedCount == 0 ? 0 : (int) (totalDurationMs / completedCount);
    }

    @Override
    public int getOver200msCount() {
        return 0;
    }

    @Override
    public synchronized float getSlowTaskPercent() {
        // This is the percent of finished runs that were slow, e.g. 1 slow run out of 8 gives
        // 12.5.
        return completedCount == 0 ? 0f : slowTaskCount * 100f / completedCount;
    }

    @Override
    public void updateConfig(SingleThreadPoolConfig config) {
        // Values of zero or less leave the current setting, so a config that sets only one figure
        // changes only that figure.
        if (config.getColdStartCoreSize() > 0) {
            setCorePoolSize(config.getColdStartCoreSize());
        }
        if (config.getKeepAliveTime() > 0) {
            setKeepAliveTime(config.getKeepAliveTime(), TimeUnit.SECONDS);
        }
    }

    @Override
    public int compareTo(ThreadPoolController other) {
        // Pools sort by name, ignoring case.
        return poolName.compareToIgnoreCase(other.getPoolName());
    }
}
