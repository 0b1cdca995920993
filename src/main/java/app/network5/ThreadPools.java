/*
 * Owns a shared general thread pool and a five-thread scheduled executor, both built once during
 * class initialization. ThreadPoolSwitch is read at that moment to pick the pool's shape, so
 * changing the flag later does not affect the built pool. executeAndWait hands tasks to the pool
 * and blocks on a latch sized to the task count. executeInBackground submits one Function0 without
 * waiting.
 */
package app.network5;


import com.lorvodex.android.apm_core.ApmThreadFactory;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;
import app.callbacks.TaskRunnable;

public final class ThreadPools {
    public static final ThreadPoolExecutor threadPool;
    public static final ScheduledExecutorService scheduledExecutor;

    static {
        ThreadPoolExecutor executor;
        boolean enable = ThreadPoolSwitch.useSkynetPool.get();
        if (enable) {
            executor = new ThreadPoolExecutor(0, 8, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new ExecutorThreadFactory(0));
        } else {
            // Eight core threads over an unbounded queue. Idle core threads are not timed out
            // unless allowCoreThreadTimeOut is set.
            executor = new ThreadPoolExecutor(8, 8, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new SkynetThreadFactory());
        }
        threadPool = executor;
        scheduledExecutor = Executors.newScheduledThreadPool(5, new ApmThreadFactory(1));
    }

    public static void executeAndWait(Runnable... tasks) {
        // The latch count comes from this copy, so it matches the tasks submitted. With no tasks
        // the count is 0 and await returns at once.
        Runnable[] copy = Arrays.copyOf(tasks, tasks.length);
        CountDownLatch latch = new CountDownLatch(copy.length);
        for (Runnable task : copy) {
            // Each wrapper receives the shared latch; the caller is released once the latch
            // reaches zero.
            TaskRunnable wrapper = new TaskRunnable(10, task, latch);
            threadPool.execute(wrapper);
        }
        try {
            // An interrupt is rethrown unchecked as InterruptedException, and tasks already
            // submitted keep running.
            latch.await();
        } catch (InterruptedException e) {
            throw sneakyThrow(e);
        }
    }

    public static void executeInBackground(Function0 task) {
        InvokeRunnable wrapper = new InvokeRunnable(0, task);
        threadPool.execute(wrapper);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
