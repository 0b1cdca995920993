/*
 * Four ways a thread pool can handle a task it will not accept.
 */
package threadpool.config;

public enum RejectionPolicy {
    ABORT,
    DISCARD,
    DISCARD_OLDEST,
    CALLER_RUNS
}
