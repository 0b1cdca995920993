/*
 * Callback with a single run method that takes no arguments and returns nothing.
 */
package app.tracking2;

public interface TrackingListener {
    void run();
}
