/*
 * Wraps a RunnableScheduledFuture so that scheduled work gets PoolTask bookkeeping. runTask runs
 * the wrapped future instead of FutureTask's own body, so the inherited FutureTask result stays
 * unset. isDone, isCancelled, get and the delay therefore all come from the wrapped future. cancel
 * cancels the wrapped future first and only then applies PoolTask's cancel bookkeeping.
 */
package app.threadpool;

import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.jvm.internal.Intrinsics;

public final class ScheduledPoolTask<V> extends PoolTask<V> implements RunnableScheduledFuture<V> {
    public final RunnableScheduledFuture<V> scheduled;

    @Override // java.util.concurrent.RunnableScheduledFuture
    public final boolean isPeriodic() {
        return this.scheduled.isPeriodic();
    }

    public ScheduledPoolTask(Object owner, RunnableScheduledFuture<V> scheduled, String taskName, String poolName) {
        super(owner, scheduled, taskName, poolName);
        this.scheduled = scheduled;
    }

    @Override // java.util.concurrent.FutureTask, java.util.concurrent.Future
    public final boolean cancel(boolean mayInterrupt) {
        // Only a successful cancel of the wrapped future triggers PoolTask.cancel, which then
        // skips FutureTask.cancel for this type.
        boolean cancel = this.scheduled.cancel(mayInterrupt);
        if (cancel) {
            super.cancel(mayInterrupt);
        }
        return cancel;
    }

    @Override
    public final void runTask() {
        this.scheduled.run();
    }

    @Override // java.util.concurrent.Delayed
    public final long getDelay(TimeUnit timeUnit) {
        return this.scheduled.getDelay(timeUnit);
    }

    @Override // java.util.concurrent.Future
    public final boolean isCancelled() {
        return this.scheduled.isCancelled();
    }

    @Override // java.util.concurrent.Future
    public final boolean isDone() {
        return this.scheduled.isDone();
    }

    @Override // java.util.concurrent.FutureTask, java.util.concurrent.RunnableFuture, java.lang.Runnable
    public final void run() {
        // A cancelled task is skipped here as well. After a periodic run the state becomes
        // PERIOD_RUNNING, which sorts below RUNNING, so PoolTask.run accepts the next run.
        if (this.state == TaskState.CANCELED) {
            return;
        }
        super.run();
        if (isPeriodic()) {
            setState(TaskState.PERIOD_RUNNING);
        }
    }

    @Override // java.util.concurrent.FutureTask
    public final boolean runAndReset() {
        return super.runAndReset();
    }

    @Override // java.util.concurrent.Future
    public final V get() throws InterruptedException, ExecutionException {
        return this.scheduled.get();
    }

    @Override // java.lang.Comparable
    public final int compareTo(Delayed delayed) {
        // Returns 0 for null, or when it is this same task.
        if (delayed == null || Intrinsics.areEqual(this, delayed)) {
            return 0;
        }
        if (delayed instanceof ScheduledPoolTask) {
            return this.scheduled.compareTo(((ScheduledPoolTask) delayed).scheduled);
        }
        // A mixed comparison falls back to the remaining delay in nanoseconds: 100 ns against 300
        // ns gives -200, returned as -1.
        TimeUnit timeUnit = TimeUnit.NANOSECONDS;
        long delay = getDelay(timeUnit) - delayed.getDelay(timeUnit);
        if (delay < 0) {
            return -1;
        }
        return delay > 0 ? 1 : 0;
    }

    @Override // java.util.concurrent.Future
    public final V get(long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.scheduled.get(timeout, timeUnit);
    }
}
