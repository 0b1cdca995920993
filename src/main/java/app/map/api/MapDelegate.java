package app.map.api;

import android.view.View;

/**
 * 地图代理接口。
 *
 * 该接口整合了地图生命周期、地图视图、相机控制和标记管理等功能模块。
 */
public interface MapDelegate extends MapLifecycleListener, MapView, CameraController, MarkerManager {
    /**
     * 获取地图的实际视图组件。
     *
     * @return 地图的视图实例。
     */
    View getView();

}
