package app.map.api;

/**
 * 地图生命周期回调接口。
 */
public interface MapLifecycleListener {
    /**
     * Hooks for the map's lifecycle, grouped as start/stop and resume/pause.
     */
    void onStart2();

    void onStop2();

    void onResume2();

    void onPause2();
}
