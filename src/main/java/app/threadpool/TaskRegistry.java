/*
 * Process-wide static registry. taskIds hands out increasing ids. taskMap maps each registered
 * PoolTask's id to a weak reference, so an entry does not keep a task alive. PoolTask registers on
 * construction and unregisters on completion, failure or successful cancellation.
 */
package app.threadpool;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskRegistry {
    public static final TaskRegistry INSTANCE = new TaskRegistry();
    public static final AtomicInteger taskIds = new AtomicInteger();
    public static final ConcurrentLinkedQueue<TaskHolder> pendingQueue = new ConcurrentLinkedQueue<>();
    public static final ConcurrentLinkedQueue<TaskHolder> doneQueue = new ConcurrentLinkedQueue<>();
    public static final ConcurrentHashMap<Integer, WeakReference<PoolTask>> taskMap = new ConcurrentHashMap<>();

    public static void register(PoolTask task) {
        int id = task.taskId;
        taskMap.put(Integer.valueOf(id), new WeakReference<>(task));
    }

    public static void unregister(int id) {
        taskMap.remove(Integer.valueOf(id));
    }
}
