/*
 * A FutureTask that adds lifecycle bookkeeping for thread-pool work. Each instance gets an id from
 * TaskRegistry, a TaskStats record and a TaskState, and registers itself unless its owner is an
 * UntrackedOwner. markInQueue records queuing. run moves the task to RUNNING and executes runTask,
 * and FutureTask then routes the outcome into set or setException; cancel may step in at any
 * point. Each completion, failure or successful cancel removes cleanupTask from
 * ThreadManager.internalHandler and unregisters the id. State changes go through setState so that
 * TaskStats mirrors them.
 */
package app.threadpool;

import android.util.Log;

import com.xiaomi.push.q0;
import com.lorvodex.thread_lib.thread_pool.ThreadPoolTaskException;

import kotlin.Unit;

import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import app.model.stats.TaskMonitor;
import app.model.stats.UntrackedOwner;
import app.threadpool2.DefaultThreadPoolExecutor;
import app.threadpool2.LightThreadPoolExecutor;
import app.threadpool2.ThreadPoolController;
import app.util4.ThreadPoolManager;
import app.util4.ThreadUtils;
import perf.TaskInfoStore;
import taskstats.TaskStats;
import tasks.ThreadManager;
import unnamed.LifecycleLogUtils;
import unnamed.WindowInsetsHelper;

public class PoolTask<V> extends FutureTask<V> implements ITaskInfo {
    /**
     * Initial value of result, kept until set or setException replaces it.
     */
    public static final Unit DEFAULT_TAG = Unit.INSTANCE;
    /**
     * Default cleanupTask, so the removeCallbacks calls always receive a non-null Runnable.
     */
    public static final Runnable EMPTY_RUNNABLE = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
        }
    };
    /**
     * Volatile so that whichever thread ends or cancels the task sees the latest Runnable when
     * removing it from ThreadManager.internalHandler.
     */
    public volatile Runnable cleanupTask;
    public final Object owner;
    public final String poolName;
    /**
     * Pool the task is queued in. It starts equal to poolName, and cancel uses it to find the pool
     * to adjust and remove from.
     */
    public String queueName;
    public boolean reportResult;
    public Object result;
    public final TaskStats stats;
    public int taskId;
    public String taskName;
    public final boolean tracked;
    /**
     * Changed through setState after construction; the enum order of TaskState drives the guards
     * in run and cancel.
     */
    public volatile TaskState state = TaskState.INIT;

    @Override
    public TaskStats getStats() {
        return stats;
    }

    @Override
    public String getPoolName() {
        return poolName;
    }

    public PoolTask(Callable<V> task, Object owner, String taskName, String poolName) {
        super(task);
        this.taskName = "";
        this.taskId = -1;
        this.state = TaskState.INIT;
        this.cleanupTask = EMPTY_RUNNABLE;
        this.reportResult = true;
        this.result = DEFAULT_TAG;
        this.owner = owner;
        // Must run before TaskStats is built, because the stats take taskId. An UntrackedOwner
        // keeps id -1 and is not registered.
        assignTaskId();
        this.taskName = taskName;
        this.stats = new TaskStats(this.taskId, poolName);
        this.poolName = poolName;
        this.queueName = poolName;
        if (!(owner instanceof UntrackedOwner)) {
            TaskRegistry taskRegistry = TaskRegistry.INSTANCE;
            TaskRegistry.register(this);
            this.tracked = true;
            return;
        }
        this.tracked = true;
    }

    public PoolTask(Object owner, Runnable runnable, String taskName, String poolName) {
        // Runnable form: when the runnable returns, FutureTask completes with a null value.
        super(runnable, null);
        this.taskName = "";
        this.taskId = -1;
        this.state = TaskState.INIT;
        this.cleanupTask = EMPTY_RUNNABLE;
        this.reportResult = true;
        this.result = DEFAULT_TAG;
        this.owner = owner;
        assignTaskId();
        this.taskName = taskName;
        this.stats = new TaskStats(this.taskId, poolName);
        this.poolName = poolName;
        this.queueName = poolName;
        if (!(owner instanceof UntrackedOwner)) {
            TaskRegistry taskRegistry = TaskRegistry.INSTANCE;
            TaskRegistry.register(this);
            this.tracked = false;
            return;
        }
        this.tracked = false;
    }

    @Override // java.util.concurrent.FutureTask, java.util.concurrent.Future
    public synchronized boolean cancel(boolean mayInterrupt) {
        // Cancelling always drops the pending cleanup callback, whatever the outcome.
        ThreadManager.internalHandler.removeCallbacks(this.cleanupTask);
        boolean cancelled = true;
        // ScheduledPoolTask has already cancelled its wrapped future before calling here, so
        // FutureTask's own cancel is skipped and cancelled stays true.
        if (!(this instanceof ScheduledPoolTask)) {
            cancelled = super.cancel(mayInterrupt);
        }
        // A state past RUNNING is REJECTED, COMPLETE, EXCEPTION or CANCELED, so nothing is undone
        // and FutureTask's answer is returned without bookkeeping.
        if (this.state.compareTo(TaskState.RUNNING) > 0) {
            return cancelled;
        }
        // Only INIT and INQUEUE qualify. RUNNING and PERIOD_RUNNING skip the counter adjustment
        // but can still become CANCELED below.
        if (this.state.compareTo(TaskState.INQUEUE) <= 0) {
            // A task cancelled before it ran still counts against its pool.
            ThreadPoolController pool = ThreadPoolManager.getPool(this.poolName.equals(this.queueName) ? this.poolName : this.queueName);
            if (pool instanceof LightThreadPoolExecutor) {
                ((LightThreadPoolExecutor) pool).reservedCount.incrementAndGet();
                ((LightThreadPoolExecutor) pool).inFlightCount.decrementAndGet();
            } else if (pool instanceof DefaultThreadPoolExecutor) {
                ((DefaultThreadPoolExecutor) pool).canceledCount.incrementAndGet();
            }
        }
        // Only a successful cancel marks the task CANCELED, removes it from the queueName pool,
        // notifies a TaskCancelListener owner and unregisters its id.
        if (cancelled) {
            setState(TaskState.CANCELED);
            ThreadPoolController queuePool = ThreadPoolManager.getPool(this.queueName);
            if (queuePool != null) {
                queuePool.remove(this);
            }
            Object obj = this.owner;
            if (obj instanceof TaskCancelListener) {
                ((TaskCancelListener) obj).onTaskCancelled();
            }
            TaskRegistry taskRegistry = TaskRegistry.INSTANCE;
            TaskRegistry.unregister(this.taskId);
        }
        return cancelled;
    }

    /**
     * Ids come from a shared counter, so the first tracked task gets 1.
     */
    public final void assignTaskId() {
        if (this.owner instanceof UntrackedOwner) {
            return;
        }
        TaskRegistry taskRegistry = TaskRegistry.INSTANCE;
        this.taskId = TaskRegistry.taskIds.incrementAndGet();
    }

    /**
     * Body hook called by run; ScheduledPoolTask overrides it to run its wrapped future instead.
     */
    public void runTask() {
        super.run();
    }

    /**
     * Keeps stats.state equal to state; synchronized so that the two writes are not interleaved
     * with another setState.
     */
    public final synchronized void setState(TaskState state) {
        this.state = state;
        this.stats.state = this.state;
    }

    /**
     * Marks the task as queued and records the enqueue time and the current queue size of its pool.
     */
    public final void markInQueue() {
        setState(TaskState.INQUEUE);
        TaskStats taskStats = this.stats;
        // nanoTime is a monotonic clock, meaningful only as a difference from another nanoTime
        // reading.
        taskStats.enqueueTime = System.nanoTime();
        // The pool is looked up by stats.poolName, not by queueName.
        ThreadPoolController pool = ThreadPoolManager.getPool(taskStats.poolName);
        Collection queue;
        if (pool != null) {
            if (pool instanceof LightThreadPoolExecutor) {
                queue = ((LightThreadPoolExecutor) pool).getWorkQueue();
            } else if (pool instanceof DefaultThreadPoolExecutor) {
                queue = ((DefaultThreadPoolExecutor) pool).getQueue();
            } else {
                queue = null;
            }
        } else {
            queue = null;
        }
        // -1 marks an unknown pool or an executor type whose queue is not read here.
        taskStats.queueSize = queue == null ? -1 : queue.size();
    }

    @Override // java.util.concurrent.FutureTask, java.util.concurrent.RunnableFuture
    public void run() {
        synchronized (this) {
            // RUNNING or later means the task is already running, finished, rejected or cancelled,
            // so a second run only drops the cleanup callback. PERIOD_RUNNING sorts below RUNNING,
            // which lets a periodic ScheduledPoolTask run again.
            if (this.state.compareTo(TaskState.RUNNING) >= 0) {
                ThreadManager.internalHandler.removeCallbacks(this.cleanupTask);
                return;
            }
            setState(TaskState.RUNNING);
            Unit unit = Unit.INSTANCE;
        }
        // The lock is released before runTask, so a cancel from another thread is not blocked
        // while the body runs.
        long currentTimeMillis = System.currentTimeMillis();
        runTask();
        int elapsedMillis = (int) (System.currentTimeMillis() - currentTimeMillis);
        TaskInfoStore taskInfoStore = TaskInfoStore.INSTANCE;
        // The callback is removed after the body too, which covers a ScheduledPoolTask, whose
        // wrapped future completes itself without calling set.
        ThreadManager.internalHandler.removeCallbacks(this.cleanupTask);
    }

    @Override // java.util.concurrent.FutureTask
    public final synchronized void set(V value) {
        // FutureTask calls this when the body returns normally. The state is COMPLETE before the
        // future becomes visible as done to get() callers.
        setState(TaskState.COMPLETE);
        ThreadManager.internalHandler.removeCallbacks(this.cleanupTask);
        super.set(value);
        // result keeps the value only for tracked tasks; the others keep DEFAULT_TAG.
        if (this.tracked) {
            this.result = value;
        }
        // Unless q0.skipTaskResult is set or reportResult is false, the result callback runs
        // inline on the main thread, or is posted to ThreadUtils.mainHandler from any other
        // thread.
        if (!q0.skipTaskResult && this.reportResult) {
            TaskRunnable taskRunnable = new TaskRunnable(this, 0);
            if (ThreadManager.isMainThread()) {
                taskRunnable.run();
            } else {
                ThreadUtils.mainHandler.post(taskRunnable);
            }
        }
        TaskRegistry taskRegistry = TaskRegistry.INSTANCE;
        TaskRegistry.unregister(this.taskId);
    }

    @Override // java.util.concurrent.FutureTask
    public final void setException(Throwable throwable) {
        // FutureTask calls this when the body throws. The future is failed first, so get() throws
        // ExecutionException even when the rethrow below fires.
        super.setException(throwable);
        ThreadManager.internalHandler.removeCallbacks(this.cleanupTask);
        setState(TaskState.EXCEPTION);
        this.result = throwable;
        TaskRegistry taskRegistry = TaskRegistry.INSTANCE;
        TaskRegistry.unregister(this.taskId);
        Log.e("AppThread", "------------- error ------------->  XYBaseTask.handleExceptionDefault, throwable = " + ThreadUtils.describeThrowable(throwable));
        // When q0.rethrowTaskErrors is true the error is rethrown and the task monitor is not notified.
        if (q0.rethrowTaskErrors) {
            // This RuntimeException propagates out of FutureTask.run and PoolTask.run to the
            // executing thread.
            throw new RuntimeException(WindowInsetsHelper.concat4("线程池任务发生异常, taskName = ", this.taskName, ", threadPoolName= ", this.poolName), throwable);
        }
        TaskMonitor taskMonitor = ThreadManager.getTaskMonitor();
        StringBuilder message = LifecycleLogUtils.concatFive("线程池任务发生异常, taskName = ", this.taskName, ", threadPoolName= ", this.poolName, ", 异常类型为");
        message.append(throwable.getClass().getCanonicalName());
        new ThreadPoolTaskException(message.toString(), throwable);
        taskMonitor.onTaskError();
    }
}
