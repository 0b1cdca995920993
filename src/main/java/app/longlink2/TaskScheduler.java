/*
 * Holds one single-thread scheduled executor shared by long-link code, so posted and scheduled
 * tasks run one after another on the same thread. post wraps each command so that a
 * RuntimeException is logged under LongLink/TaskScheduler before being rethrown.
 */
package app.longlink2;

import app.log.AppLogger;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 任务调度器
 * 用于执行异步任务
 */
public final class TaskScheduler {
    public static final ScheduledExecutorService scheduler;

    static {
        // 创建一个单线程的调度器
        ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
        scheduler = service;
    }

    /**
     * 提交异步任务
     * @param command 要执行的任务
     */
    public static void post(final Runnable command) {
        // 提交任务到调度器执行
        scheduler.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    command.run();
                } catch (RuntimeException e) {
                    AppLogger.error("LongLink/TaskScheduler", "posted task failed", e);
                    // submit captures the rethrown exception in its Future, and the worker thread
                    // stays alive for later tasks.
                    throw e;
                }
            }
        });
    }
}
