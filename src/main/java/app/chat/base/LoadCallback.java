package app.chat.base;

/**
 * Listener of the chat list's load gesture (ChatLoadGesture): a pull for older messages
 * (onStarted), the list's scroll state (onProgress) and a pull for newer ones (onFinished). A
 * screen that loads in one direction only leaves the other empty.
 */
public interface LoadCallback {
    default void onStarted() {
    }

    void onProgress(int i);

    default void onFinished() {
    }
}
