package taskqueue;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A background job queue (one per id in instances; BitmapSaveSubscriber uses id 1): at most
 * maxRunningTasks jobs run at once, the rest wait in taskQueue with their keys in queuedKeys, and
 * each finished job starts the next waiting one.
 */
public final class TaskQueue {
    public static final ConcurrentHashMap<Integer, TaskQueue> instances = new ConcurrentHashMap<>();

    public final Set<String> queuedKeys = ConcurrentHashMap.newKeySet();
    public final AtomicInteger runningTaskNum = new AtomicInteger();
    public final PriorityBlockingQueue<QueuedTask> taskQueue = new PriorityBlockingQueue<>();
    public final int maxRunningTasks = 2;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public void runTask(QueuedTask queuedTask) {
        runningTaskNum.incrementAndGet();
        executor.execute(() -> {
            try {
                queuedTask.task.invoke();
            } finally {
                runningTaskNum.decrementAndGet();
                QueuedTask next = taskQueue.poll();
                if (next != null) {
                    queuedKeys.remove(next.key);
                    runTask(next);
                }
            }
        });
    }
}
