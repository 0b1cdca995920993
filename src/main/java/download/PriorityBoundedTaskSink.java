/*
 * Funnels tasks into a shared scheduler with three running slots and up to two retries. Pending
 * tasks are kept in PriorityQueue order, so they must be Comparable. The 50 is only the queue's
 * initial capacity, so pending grows without limit.
 */
package download;

import java.util.LinkedList;
import java.util.PriorityQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class PriorityBoundedTaskSink implements TaskSink {
    public static final PriorityBoundedTaskSink INSTANCE = new PriorityBoundedTaskSink();
    public static final TaskScheduler scheduler = new TaskScheduler(new LinkedBlockingQueue(3), new PriorityQueue(50), new LinkedList(), 3, 2);

    @Override // download.TaskSink
    public final boolean accept(Task task) {
        return scheduler.offerTask(task);
    }
}
