/*
 * Holds a given time value and a retry count that starts at 1.
 */
package push.callback;

public final class RetryState {

    public long timeMillis;
    public int retryCount;

    public RetryState(long timeMillis) {
        this.timeMillis = timeMillis;
        this.retryCount = 1;
    }
}
