/*
 * Base RejectedExecutionHandler for named pools: it counts each rejection, records the rejected
 * task's name, tells the task monitor and, when q0.debug is true, turns the rejection into a
 * TaskRejectedException carrying pool diagnostics. Subclasses call rejectedExecution here first
 * and then decide what happens to the task, so when this throws, their own handling never runs.
 * getRejectedCount reports the running total through RejectionStats.
 */
package threadpool;

import com.xiaomi.push.q0;
import com.lorvodex.thread_lib.reject_policy.TaskRejectedException;

import app.threadpool.PoolTask;
import app.threadpool2.LightThreadPoolExecutor;
import app.threadpool2.DefaultThreadPoolExecutor;
import app.threadpool2.ThreadPoolController;
import app.util4.ThreadPoolManager;

import threadpool.apm.ThreadPoolApmInfo;

import tasks.ThreadManager;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;
import unnamed.WindowInsetsHelper;

public class NamedRejectionHandler implements RejectedExecutionHandler, RejectionStats {
    
    public final String threadPoolName;
    /**
     * Incremented once per rejection and never reset; read by getRejectedCount.
     */
    public final AtomicInteger rejectCount;
    /**
     * Empty until the first rejection, then the name of the most recently rejected task.
     */
    public String lastTaskName;

    public NamedRejectionHandler(String threadPoolName) {
        this.threadPoolName = threadPoolName;
        this.rejectCount = new AtomicInteger(0);
        this.lastTaskName = "";
    }

    @Override
    public final int getRejectedCount() {
        return this.rejectCount.get();
    }

    @Override
    public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        try {
            this.rejectCount.incrementAndGet();
            // The task leaves this pool here (dropped, rerouted or thrown), so it no longer counts
            // as in flight; afterExecute never runs for it.
            if (threadPoolExecutor instanceof LightThreadPoolExecutor) {
                ((LightThreadPoolExecutor) threadPoolExecutor).inFlightCount.decrementAndGet();
            }
            // Only a PoolTask carries a name; any other Runnable is recorded as unknown.
            String taskName = "unknown";
            if (runnable instanceof PoolTask) {
                taskName = ((PoolTask) runnable).taskName;
            }
            this.lastTaskName = taskName;
            ThreadManager.getTaskMonitor().onTaskRejected();
            this.rejectCount.get();
            // When q0.debug is true the rejection is not absorbed: the pool is looked up by this
            // handler's name and its APM info attached to the message, and a missing controller or
            // one of neither executor type leaves apmInfo null.
            if (q0.debug) {
                String poolName = this.threadPoolName;
                ThreadPoolController controller = ThreadPoolManager.getPool(poolName);
                ThreadPoolApmInfo apmInfo = null;
                if (controller != null) {
                    if (controller instanceof LightThreadPoolExecutor) {
                        apmInfo = ThreadPoolManager.getLightPoolApmInfo((LightThreadPoolExecutor) controller);
                    } else if (controller instanceof DefaultThreadPoolExecutor) {
                        apmInfo = ThreadPoolManager.getStandardPoolApmInfo((DefaultThreadPoolExecutor) controller);
                    }
                }
                throw new TaskRejectedException(WindowInsetsHelper.newBuilderWithThree("Task rejected, threadPoolName = ", poolName, ", taskName = ").append(taskName).append(", threadPoolApmInfo = ").append(apmInfo).toString());
            }
        } catch (Throwable thrown) {
            // Everything thrown above, including the TaskRejectedException, reaches the executor's
            // caller unchanged instead of being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so any Throwable leaves here as is; the RuntimeException return
        // type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

}
