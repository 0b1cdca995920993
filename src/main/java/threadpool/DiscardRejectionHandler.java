/*
 * Rejection policy that drops the rejected task outright: after the base handler counts it, a
 * PoolTask is marked REJECTED and removed from TaskRegistry so nothing keeps tracking it.
 */
package threadpool;

import java.util.concurrent.ThreadPoolExecutor;

import app.threadpool.PoolTask;
import app.threadpool.PriorityTask;
import app.threadpool.TaskRegistry;
import app.threadpool.TaskState;

public final class DiscardRejectionHandler extends NamedRejectionHandler {
    
    public DiscardRejectionHandler(String poolName) {
        super(poolName);
    }

    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        // A null task or executor is ignored entirely and not even counted.
        if (threadPoolExecutor == null || runnable == null) {
            return;
        }
        super.rejectedExecution(runnable, threadPoolExecutor);
        if (runnable instanceof PoolTask) {
            PoolTask poolTask = (PoolTask) runnable;
            poolTask.setState(TaskState.REJECTED);
            TaskRegistry.INSTANCE.unregister(poolTask.taskId);
        }
        if (runnable instanceof PriorityTask) {
            PriorityTask priorityTask = (PriorityTask) runnable;
        }
    }

}
