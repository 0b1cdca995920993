package executors;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The shared background pool that downloads run their tasks on, made on first use: as many
 * threads as there is work, each a daemon named "background-N".
 */
public final class BackgroundExecutors {
    private static final AtomicInteger threadCount = new AtomicInteger();

    public static final Lazy<ExecutorService> executor = LazyKt.lazy(() -> Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "background-" + threadCount.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }));

    private BackgroundExecutors() {
    }
}
