package app.threadpool2;

import android.os.Process;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import app.threadpool.queue.BoundedQueue;
import app.util4.ThreadPoolManager;
import priority.TaskPriority;
import thread.pool.SingleThreadPoolConfig;
import thread.pool.ThreadPoolPresets;
import threadpool.NamedRejectionHandler;
import threadpool.PriorityRejectionHandler;
import threadpool.SerialRejectionHandler;

/**
 * The app's shared pools, sized from ThreadPoolPresets and registered with ThreadPoolManager:
 * priority-ordered bounded pools (io, bg, compute, longIo, serial), pools that start a thread for
 * each task (immediate, newThread, the reserve) and the delayed-task pool. A task that a bounded
 * pool rejects moves to the fallback pool.
 */
public final class ThreadPools {
    public static final LightThreadPoolExecutor<Runnable> io = bounded(ThreadPoolPresets.SHORT_IO, new PriorityRejectionHandler("shortIO", TaskPriority.NORMAL));
    public static final LightThreadPoolExecutor<Runnable> bg = bounded(ThreadPoolPresets.BG, new PriorityRejectionHandler("bg", TaskPriority.LOW));
    public static final LightThreadPoolExecutor<Runnable> compute = bounded(ThreadPoolPresets.COMPUTE, new PriorityRejectionHandler("compute", TaskPriority.NORMAL));
    public static final LightThreadPoolExecutor<Runnable> longIo = bounded(ThreadPoolPresets.LONG_IO, new PriorityRejectionHandler("longIO", TaskPriority.NORMAL));
    public static final LightThreadPoolExecutor<Runnable> serial = bounded(ThreadPoolPresets.SERIAL, new SerialRejectionHandler());
    public static final LightThreadPoolExecutor<Runnable> immediate = unbounded("immediate", Integer.MAX_VALUE);
    public static final LightThreadPoolExecutor<Runnable> newThread = unbounded("newThread", Integer.MAX_VALUE);
    /** Takes high-priority tasks that the other pools turned away, one at a time. */
    public static final LightThreadPoolExecutor<Runnable> reservePool = unbounded("reserve", 1);
    public static final DefaultThreadPoolExecutor scheduled = new DefaultThreadPoolExecutor("scheduled", ThreadPoolPresets.SCHEDULED, threadFactory("scheduled"));

    static {
        ThreadPoolRegistry.primaryExecutors.add(io);
        ThreadPoolRegistry.primaryExecutors.add(bg);
        ThreadPoolRegistry.primaryExecutors.add(compute);
        ThreadPoolRegistry.primaryExecutors.add(longIo);
        ThreadPoolRegistry.primaryExecutors.add(serial);
        ThreadPoolRegistry.secondaryExecutors.add(immediate);
        ThreadPoolRegistry.secondaryExecutors.add(newThread);
        ThreadPoolRegistry.secondaryExecutors.add(reservePool);
        ThreadPoolManager.register(scheduled);
    }

    /** The pool that takes a rejected task: newThread, unless it is at its thread limit. */
    public static LightThreadPoolExecutor<Runnable> getFallbackPool() {
        return newThread.getPoolSize() < newThread.getMaximumPoolSize() ? newThread : null;
    }

    private static LightThreadPoolExecutor<Runnable> bounded(SingleThreadPoolConfig config, NamedRejectionHandler handler) {
        String name = handler.threadPoolName;
        LightThreadPoolExecutor<Runnable> pool = new LightThreadPoolExecutor<>(name, config, new BoundedQueue<>(config.getQueueSize()), threadFactory(name), handler);
        ThreadPoolManager.register(pool);
        return pool;
    }

    private static LightThreadPoolExecutor<Runnable> unbounded(String name, int maxThreads) {
        LightThreadPoolExecutor<Runnable> pool = new LightThreadPoolExecutor<>(name, 0, maxThreads, 6L, new SynchronousQueue<>(), threadFactory(name), new PriorityRejectionHandler(name, TaskPriority.NORMAL));
        ThreadPoolManager.register(pool);
        return pool;
    }

    /** Background-priority daemon threads named "<pool>_<n>". */
    private static ThreadFactory threadFactory(String poolName) {
        AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(() -> {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                runnable.run();
            }, poolName + "_" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }
}
