/*
 * Reroutes tasks rejected by a pool into a backup LightThreadPoolExecutor instead of dropping
 * them, after the base handler has counted the rejection. The handler's fixed priority decides
 * which backup pools are allowed and is stamped onto each rerouted PriorityTask.
 */
package threadpool;

import java.util.concurrent.ThreadPoolExecutor;

import app.threadpool.PriorityTask;
import app.threadpool.TaskState;
import app.threadpool2.LightThreadPoolExecutor;
import app.threadpool2.ThreadPools;

import priority.TaskPriority;

public final class PriorityRejectionHandler extends NamedRejectionHandler {
    
    /**
     * Applied to every rerouted PriorityTask, replacing whatever priority it had.
     */
    public final TaskPriority priority;

    public PriorityRejectionHandler(String poolName, TaskPriority taskPriority) {
        super(poolName);
        this.priority = taskPriority;
    }

    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        if (threadPoolExecutor == null || runnable == null) {
            return;
        }
        super.rejectedExecution(runnable, threadPoolExecutor);
        LightThreadPoolExecutor lightThreadPoolExecutor;
        // Ordinal comparison, so any priority declared at or after HIGH in TaskPriority qualifies;
        // for example a HIGH task with no fallback pool and two tasks queued on the reserve pool
        // finds no target.
        if (this.priority.ordinal() >= TaskPriority.HIGH.ordinal()) {
            lightThreadPoolExecutor = ThreadPools.getFallbackPool();
            if (lightThreadPoolExecutor == null) {
                // High-priority tasks may also use the reserve pool, but only while it is idle
                lightThreadPoolExecutor = ThreadPools.reservePool;
                if (lightThreadPoolExecutor.getQueueSize() != 0) {
                    lightThreadPoolExecutor = null;
                }
            }
        } else {
            lightThreadPoolExecutor = ThreadPools.getFallbackPool();
        }
        // With no target the task is dropped silently; it was already counted as rejected.
        if (lightThreadPoolExecutor == null) {
            return;
        }
        if (runnable instanceof PriorityTask) {
            PriorityTask priorityTask = (PriorityTask) runnable;
            priorityTask.priority = this.priority;
            priorityTask.stats.priority = this.priority;
            // Reset to INIT and relabelled with the target pool's name so the task reads as
            // freshly queued there; the name is written under the task's own lock.
            priorityTask.setState(TaskState.INIT);
            String poolName = lightThreadPoolExecutor.getPoolName();
            synchronized (priorityTask) {
                priorityTask.queueName = poolName;
            }
        }
        // Runs only after the task's fields are updated, so the target pool sees the new priority
        // and queue name.
        lightThreadPoolExecutor.executeDirectly(runnable);
    }

}
