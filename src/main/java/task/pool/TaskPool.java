package task.pool;

import executor.MainExecutor;
import executor.MainThreadExecutor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The download engine's executors: taskExecutor runs the downloads (threads at a time), and
 * pumpExecutor hands their status changes to the listeners on the main thread.
 */
public final class TaskPool {
    public final ExecutorService taskExecutor;
    public final MainExecutor pumpExecutor = new MainThreadExecutor();

    public TaskPool(int threads) {
        AtomicInteger count = new AtomicInteger();
        this.taskExecutor = Executors.newFixedThreadPool(threads, runnable -> {
            Thread thread = new Thread(runnable, "download_" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        });
    }
}
