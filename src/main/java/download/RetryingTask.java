/*
 * Runs one scheduled task on a background executor. On success it frees the task's running slot,
 * refills pending from waiting, and dispatches more work. On failure it submits a fresh
 * RetryingTask for the same task until retryCount reaches maxRetries, then frees the slot as on
 * success. During retries the task stays in runningTasks and keeps its slot.
 */
package download;

import kotlin.jvm.functions.Function0;


import executors.BackgroundExecutors;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.concurrent.ExecutorService;

import logging.LogLevel;

import prefetch.CacheConfig;

import kotlin.jvm.internal.Lambda;
import app.tasks.SwitchRunnable;

/** Runs a task and retries it in the background until maxRetries is reached. */
public final class RetryingTask extends Lambda implements Function0 {
    public final Task task;
    public final TaskScheduler scheduler;

    public RetryingTask(TaskScheduler scheduler, Task task) {
        super(0);
        this.task = task;
        this.scheduler = scheduler;
    }

    @Override
    public final Object invoke() {
        TaskScheduler taskScheduler = this.scheduler;
        Task task = this.task;
        try {
            int retryCount = task.retryCount;
            task.execute();
            // The task must leave runningTasks before dispatchTasks runs, or the freed slot would
            // not be counted.
            TaskScheduler.removeAndRefill(taskScheduler, task);
            taskScheduler.dispatchTasks();
        } catch (Throwable th) {
            LogLevel logLevel = LogLevel.DEBUG;
            Lazy lazy = CacheConfig.gsonLazy;
            // Any Throwable counts as a failure. With maxRetries 2, execute runs at most three
            // times (retryCount 0, 1, 2) before the task is dropped.
            if (task.retryCount < taskScheduler.maxRetries) {
                task.retryCount++;
                RetryingTask retryingTask = new RetryingTask(taskScheduler, task);
                ((ExecutorService) BackgroundExecutors.executor.getValue()).execute(new SwitchRunnable(2, retryingTask));
            } else {
                TaskScheduler.removeAndRefill(taskScheduler, task);
                taskScheduler.dispatchTasks();
            }
        }
        // Returns kotlin.Unit, as a Function0 with no result must.
        return kotlin.Unit.INSTANCE;
    }
}
