package app.map.api;

/**
 * 地图生命周期回调接口。
 */
public interface MapLifecycleListener {
    /**
     * Hooks for the map's lifecycle, grouped as destroy/create and pause/resume.
     */
    void onMapDestroy();

    void onMapCreate();

    void onMapPause();

    void onMapResume();
}
