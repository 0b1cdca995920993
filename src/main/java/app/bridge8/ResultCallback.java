/*
 * Receives named events with a string payload, or an error message.
 */
package app.bridge8;

public interface ResultCallback {
    void onEvent(String event, String payload);
    void onError(String message);
}
