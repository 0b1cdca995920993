package app.timing2;

/**
 * Timing listener interface.
 */
public interface TimingListener {

    /**
     * Called after a request start time is recorded.
     */
    void onStart();

    /**
     * Called only when a finish matches a recorded start.
     */
    void onFinish();
}
