/*
 * Hands tasks to a private scheduler allowing three concurrent tasks and two retries. The
 * priority-ordered pending queue starts at capacity 50 and expands as needed.
 */
package download;

import java.util.LinkedList;
import java.util.PriorityQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class PriorityTaskSink implements TaskSink {
    public static final PriorityTaskSink INSTANCE = new PriorityTaskSink();
    public static final TaskScheduler scheduler = new TaskScheduler(new LinkedBlockingQueue(3), new PriorityQueue(50), new LinkedList(), 3, 2);

    @Override // download.TaskSink
    public final boolean accept(Task task) {
        return scheduler.offerTask(task);
    }
}
