/*
 * Callback with a single, argument-free notification that some work has finished.
 */
package prefetch;

public interface DoneCallback {

    void onDone();
}
