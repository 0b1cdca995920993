package app.chat.base;

/**
 * Listener for the start, progress and end of a load.
 */
public interface LoadCallback {
    void onLoadStart();

    void onProgress(int i);

    void onLoadEnd();
}
