/*
 * Holds two process-wide queues of AppHelper objects, created once in the static initializer;
 * ConcurrentLinkedQueue lets any thread add or poll without locking, and both final fields are set
 * once the class loads.
 */
package app.lifecycle;

import app.codec.AppHelper;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class TaskQueues {
    /** 待执行的任务队列 */
    public static final ConcurrentLinkedQueue<AppHelper> pendingTasks;

    /** 延迟执行的任务队列 */
    public static final ConcurrentLinkedQueue<AppHelper> deferredTasks;

    static {
        new ConcurrentLinkedQueue<>();
        pendingTasks = new ConcurrentLinkedQueue<>();
        new ConcurrentLinkedQueue<>();
        deferredTasks = new ConcurrentLinkedQueue<>();
        new ConcurrentLinkedQueue<>();
    }
}
