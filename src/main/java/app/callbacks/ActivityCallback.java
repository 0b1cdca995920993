package app.callbacks;

/**
 * A callback without arguments that a page's monitor holds for its activity; ReactFirstScreenMonitor
 * calls it (on its IO thread) when the first screen's visual share dropped sharply.
 */
public interface ActivityCallback {
    void onCallback();
}
