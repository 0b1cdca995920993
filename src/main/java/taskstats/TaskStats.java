package taskstats;

import app.threadpool.TaskState;
import priority.TaskPriority;

/**
 * One pool task's record: its id, pool, state and priority, the queue size it met, and its times in
 * nanoseconds (-1 until set): queued, started, ended, with the wait and run spans worked out from
 * them by the executor.
 */
public final class TaskStats {
    public final int taskId;
    public final String poolName;
    public volatile TaskState state = TaskState.INIT;
    public TaskPriority priority = TaskPriority.NORMAL;
    public int queueSize = -1;
    public long enqueueTime = -1L;
    public long startTimeNs = -1L;
    public long endTimeNs = -1L;
    public long queueWaitTimeNs;
    public long durationTimeNs;

    public TaskStats(int taskId, String poolName) {
        this.taskId = taskId;
        this.poolName = poolName;
    }
}
