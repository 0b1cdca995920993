/*
 * A PoolTask that a priority queue can order. Each instance takes a process-wide sequence number
 * at creation and carries a mutable TaskPriority. The wrapped callable or runnable is also its
 * owner, so the task is registered unless that object is an UntrackedOwner.
 */
package app.threadpool;

import kotlin.Unit;

import priority.TaskPriority;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

public final class PriorityTask<V> extends PoolTask<V> implements Comparable {
    public final long sequenceNumber;
    public TaskPriority priority = TaskPriority.NORMAL;
    public static final AtomicLong SEQUENCE = new AtomicLong();

    public PriorityTask(Callable<V> callable, String taskName, String poolName) {
        super(callable, callable, taskName, poolName);
        this.sequenceNumber = SEQUENCE.incrementAndGet();
    }

    // Higher priority first; equal priorities run in creation order.
    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        PriorityTask priorityTask = (PriorityTask) obj;
        int ordinal = priorityTask.priority.ordinal() - this.priority.ordinal();
        // Example: an ordinal of 2 against 1 gives -1, so this task sorts first. Equal priorities
        // with sequence numbers 5 and 7 give -2.
        return ordinal == 0 ? (int) (this.sequenceNumber - priorityTask.sequenceNumber) : ordinal;
    }

    public PriorityTask(Object tag, Runnable runnable, String taskName, String poolName) {
        super(runnable, runnable, taskName, poolName);
        // A null tag falls back to Unit.
        this.result = tag == null ? Unit.INSTANCE : tag;
        this.sequenceNumber = SEQUENCE.incrementAndGet();
    }
}
