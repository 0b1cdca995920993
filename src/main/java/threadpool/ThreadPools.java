package threadpool;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The shared pool that TaskExecutor hands its tasks to: between 2 and 4 threads (one less than the
 * CPUs), with a queue of 512.
 */
public final class ThreadPools {
    public static final ThreadPoolExecutor SHARED_EXECUTOR;

    static {
        int threads = Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4));
        SHARED_EXECUTOR = new ThreadPoolExecutor(threads, threads, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(512), runnable -> new Thread(runnable, "shared-pool"));
    }
}
