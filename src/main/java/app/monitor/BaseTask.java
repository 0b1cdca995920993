package app.monitor;

/**
 * A monitor task that is started and stopped (ListenerAdapter gives both as no-ops).
 */
public interface BaseTask {
    void onStart();

    void onStop();
}
