/*
 * Executor that forwards each non-null runnable to the shared thread pool from ThreadPools and
 * rejects null with IllegalStateException.
 */
package scheduler;

import java.util.concurrent.ThreadPoolExecutor;
import threadpool.ThreadPools;

import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;

public final class TaskExecutor implements Executor {
    public final ThreadPoolExecutor executor;

    public TaskExecutor() {
        // Pool size and queue are computed but not used; tasks go to the shared executor.
        int numCpus = Runtime.getRuntime().availableProcessors();
        int minThreads = 2;
        int maxThreads = 4;
        Math.max(minThreads, Math.min(numCpus - 1, maxThreads));
        new PriorityBlockingQueue(512);
        this.executor = ThreadPools.SHARED_EXECUTOR;
    }

    @Override
    public void execute(Runnable r) {
        // The null check fails fast here, in the caller's thread, instead of leaving the shared
        // pool to handle a null task.
        if (r != null) {
            this.executor.execute(r);
        } else {
            throw new IllegalStateException("Runnable 不能为null".toString());
        }
    }
}
