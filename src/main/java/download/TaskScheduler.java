/*
 * Moves tasks through three collections under the scheduler's monitor. offerTask puts a task into
 * pending, or into waiting when pending refuses it, then dispatches if a slot is free.
 * dispatchTasks moves pending tasks into running, one per free slot, and submits each through a
 * RetryingTask. removeAndRefill, called by RetryingTask when a task ends, frees the slot and moves
 * waiting tasks back into pending.
 */
package download;


import executors.BackgroundExecutors;

import java.util.AbstractQueue;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import app.tasks.SwitchRunnable;

/** Runs at most maxRunning tasks at once; the rest wait in pendingTasks, then in waitingTasks. */
public final class TaskScheduler {
    public final int maxRetries;
    public final int maxRunning;
    public final Queue<Task> pendingTasks;
    public final Queue<Task> runningTasks;
    public final LinkedList<Task> waitingTasks;

    public TaskScheduler(LinkedBlockingQueue runningTasks, AbstractQueue pendingTasks, LinkedList waitingTasks, int maxRunning, int maxRetries) {
        this.runningTasks = runningTasks;
        this.pendingTasks = pendingTasks;
        this.waitingTasks = waitingTasks;
        this.maxRunning = maxRunning;
        this.maxRetries = maxRetries;
    }

    public final void dispatchTasks() {
        synchronized (this) {
            // Returns at once when every slot is taken.
            if (this.maxRunning - this.runningTasks.size() == 0) {
                return;
            }
            // Gives one round per free slot. For example, maxRunning 3 with 1 running gives two
            // rounds. A round with no pending task still counts, so the loop ends even when
            // pending is empty.
            int size = this.maxRunning - this.runningTasks.size();
            int i = 1;
            if (1 <= size) {
                while (true) {
                    Task task = null;
                    if (this.pendingTasks.size() > 0) {
                        task = this.pendingTasks.poll();
                        boolean conflicts = false;
                        Iterator<Task> it = this.runningTasks.iterator();
                        while (it.hasNext()) {
                            // Asks each running task whether it clashes with the candidate.
                            if (it.next().conflictsWith(task)) {
                                conflicts = true;
                                break;
                            }
                        }
                        if (conflicts) {
                            // put it back in front of the waiting list and try the next pending task
                            this.waitingTasks.offerFirst(task);
                            continue;
                        }
                    }
                    if (task != null) {
                        // Enters running before it is submitted, so its slot counts immediately;
                        // the running queue's capacity equals maxRunning, so offer has room.
                        this.runningTasks.offer(task);
                        RetryingTask retryingTask = new RetryingTask(this, task);
                        ((ExecutorService) BackgroundExecutors.executor.getValue()).execute(new SwitchRunnable(2, retryingTask));
                    }
                    if (i == size) {
                        break;
                    } else {
                        i++;
                    }
                }
            }
        }
    }

    /** Removes a finished task and moves waiting tasks into the pending queue, up to 50. */
    public static final void removeAndRefill(TaskScheduler scheduler, Task task) {
        synchronized (scheduler) {
            scheduler.runningTasks.remove(task);
            // Fills pending back up to 50 entries. For example, with 48 pending, at most 2 waiting
            // tasks move, head first, so parked clashing tasks return first.
            int size = 50 - scheduler.pendingTasks.size();
            while (size > 0 && scheduler.waitingTasks.size() > 0) {
                scheduler.pendingTasks.offer(scheduler.waitingTasks.poll());
                size--;
            }
        }
    }

    public final boolean offerTask(Task task) {
        synchronized (this) {
            // Only pending and running are searched for an equal task; a match is refused with
            // false.
            if (this.pendingTasks.contains(task) || this.runningTasks.contains(task)) {
                return false;
            }
            // The bounded LinkedBlockingQueue refuses once 50 are pending, sending the task to
            // waiting; a PriorityQueue always accepts.
            if (!this.pendingTasks.offer(task)) {
                this.waitingTasks.offer(task);
            }
            if (this.maxRunning - this.runningTasks.size() > 0) {
                dispatchTasks();
            }
        }
        // Returns true even when the task only reached waitingTasks.
        return true;
    }
}
