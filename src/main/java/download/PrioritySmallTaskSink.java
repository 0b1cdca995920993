/*
 * Sends tasks to its own scheduler with three parallel slots and two retries. Waiting work is held
 * in a PriorityQueue that orders by compareTo and grows past its initial 50 entries.
 */
package download;

import java.util.LinkedList;
import java.util.PriorityQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class PrioritySmallTaskSink implements TaskSink {
    public static final PrioritySmallTaskSink INSTANCE = new PrioritySmallTaskSink();
    public static final TaskScheduler scheduler = new TaskScheduler(new LinkedBlockingQueue(3), new PriorityQueue(50), new LinkedList(), 3, 2);

    @Override // download.TaskSink
    public final boolean accept(Task task) {
        return scheduler.offerTask(task);
    }
}
