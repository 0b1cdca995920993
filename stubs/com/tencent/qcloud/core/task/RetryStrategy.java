/*
 * Stand-in for Tencent Cloud COS's Android SDK (cos-android; no registry serves it): only the members
 * the app's uploader calls. Objects go over HTTP to the service's host (the backend replacement).
 */
package com.tencent.qcloud.core.task;

/** Retries of a failed request: the first and the most delay (ms) and how many attempts. */
public class RetryStrategy {
    public final int initBackoff;
    public final int maxBackoff;
    public final int maxAttempts;

    public RetryStrategy(int initBackoff, int maxBackoff, int maxAttempts) {
        this.initBackoff = initBackoff;
        this.maxBackoff = maxBackoff;
        this.maxAttempts = maxAttempts;
    }

    /** The delay before the given retry (1 = first), doubling up to maxBackoff. */
    public long delayOf(int retry) {
        long delay = (long) initBackoff << Math.max(0, retry - 1);
        return Math.min(delay, maxBackoff);
    }
}
