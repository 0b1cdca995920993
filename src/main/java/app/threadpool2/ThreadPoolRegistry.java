package app.threadpool2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's light pools, in the two groups that the debug dump lists (the shared pools first, then
 * the ones that start threads on demand), and the pools whose tasks are never offered straight to
 * the queue.
 */
public final class ThreadPoolRegistry {
    public static final Set<String> directDispatchExcluded = new HashSet<>();
    public static final List<LightThreadPoolExecutor<?>> primaryExecutors = new ArrayList<>();
    public static final List<LightThreadPoolExecutor<?>> secondaryExecutors = new ArrayList<>();

    static {
        // One worker keeps the order of a serial pool's tasks only if each goes through execute.
        directDispatchExcluded.add("serial");
    }
}
