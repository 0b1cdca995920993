/*
 * Funnels tasks into one shared scheduler that runs a single task at a time and holds up to 50
 * more in FIFO order. Tasks beyond that go to the unbounded waiting list, and a failed task is not
 * retried.
 */
package download;

import java.util.LinkedList;
import java.util.concurrent.LinkedBlockingQueue;

public final class FifoTaskSink implements TaskSink {
    public static final FifoTaskSink INSTANCE = new FifoTaskSink();
    public static final TaskScheduler scheduler = new TaskScheduler(new LinkedBlockingQueue(1), new LinkedBlockingQueue(50), new LinkedList(), 1, 0);

    @Override // download.TaskSink
    public final boolean accept(Task task) {
        return scheduler.offerTask(task);
    }
}
