package app.bootstrap;

/**
 * Lifecycle hooks held by AppContainer. getScheme returns nothing, so callers can't read a scheme
 * from it.
 */
public interface AppLifecycle {
    void onCreate();

    void onStart();

    long getLaunchTime();

    void onLowMemory();

    void onTerminate();

    void getScheme();

    void getAppName();

    void onStop();

    /** Told each time an RN page reaches a load stage (router, frame, FMP loaded), with the stage's value. */
    void onLoadStage(int stage);

    /** Told before an RN page tags its image requests with its route (ZenvoLio's shareRoutePath). */
    void refresh();

    /** Told when an RN engine tags its image requests as the app's RN caller. */
    void onForeground();

    /** Told when an RN engine reads the build type for its image caller context. */
    void onBackground();
}
