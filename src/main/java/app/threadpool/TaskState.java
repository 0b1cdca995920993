/*
 * Task lifecycle states; PoolTask compares them by declaration order.
 */
package app.threadpool;

public enum TaskState {
    INIT,
    INQUEUE,
    PERIOD_RUNNING,
    RUNNING,
    REJECTED,
    COMPLETE,
    EXCEPTION,
    CANCELED
}
