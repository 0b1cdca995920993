package app.tracker;

/**
 * Told after UbtTracker has published a PROD record (PostTrackCallbacks holds them).
 */
public interface PostTrackCallback {
    void onTracked();
}
