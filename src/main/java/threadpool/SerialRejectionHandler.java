/*
 * Rejection policy for the pool named serial that keeps the newest task: it evicts the oldest
 * queued task, marks it rejected and unregisters it, then resubmits the task that was refused.
 */
package threadpool;

import java.util.concurrent.ThreadPoolExecutor;

import app.threadpool.PoolTask;
import app.threadpool.PriorityTask;
import app.threadpool.TaskRegistry;
import app.threadpool.TaskState;

public final class SerialRejectionHandler extends NamedRejectionHandler {
    
    public SerialRejectionHandler() {
        super("serial");
    }

    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        if (threadPoolExecutor == null || runnable == null) {
            return;
        }
        super.rejectedExecution(runnable, threadPoolExecutor);
        // A shut-down pool would refuse the resubmission again, so the new task is simply dropped
        // here.
        if (threadPoolExecutor.isShutdown()) {
            return;
        }
        // Drop the oldest queued task to make room for the new one
        Runnable oldest = (Runnable) threadPoolExecutor.getQueue().poll();
        // poll returns null on an empty queue, in which case nothing is marked and the task is
        // still resubmitted.
        if (oldest instanceof PoolTask) {
            PoolTask poolTask = (PoolTask) oldest;
            poolTask.setState(TaskState.REJECTED);
            TaskRegistry.INSTANCE.unregister(poolTask.taskId);
        }
        if (oldest instanceof PriorityTask) {
            PriorityTask priorityTask = (PriorityTask) oldest;
        }
        // If the queue is full again by now, the executor calls this handler once more, evicting
        // another queued task.
        threadPoolExecutor.execute(runnable);
    }

}
