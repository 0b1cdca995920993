package app.threadpool2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's light pools, in the two groups that the debug dump lists (the shared pools first, then
 * the ones that start threads on demand), and the pools whose tasks are never offered straight to
 * the queue.
 */
public final class ThreadPoolRegistry {
    public static final ThreadPoolRegistry INSTANCE = new ThreadPoolRegistry();
    public static final Set<String> directDispatchExcluded = new HashSet<>();
    public static final List<LightThreadPoolExecutor<?>> primaryExecutors = new ArrayList<>();
    public static final List<LightThreadPoolExecutor<?>> secondaryExecutors = new ArrayList<>();

    static {
        // One worker keeps the order of a serial pool's tasks only if each goes through execute.
        directDispatchExcluded.add("serial");
    }

    /** A pool made elsewhere (the uploader's) joins the shared pools' group, or the on-demand one. */
    public void register(String name, LightThreadPoolExecutor<?> executor, boolean primary) {
        (primary ? primaryExecutors : secondaryExecutors).add(executor);
    }

    /** Threads named "<pool>_<n>" at the given Java thread priority. */
    public static final class NamedThreadFactory implements ThreadFactory {
        private final String name;
        private final int priority;
        private final AtomicInteger count = new AtomicInteger();

        public NamedThreadFactory(String name, int priority) {
            this.name = name;
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, name + "_" + count.incrementAndGet());
            thread.setPriority(priority);
            return thread;
        }
    }
}
