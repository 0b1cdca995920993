/*
 * Declares marker operations: adding markers and polyline overlays, and setting the info-window
 * adapter and the collision listener.
 */
package app.map.api;

import app.map2.AnimationCallback;
import app.map2.MarkerDelegate;
import app.map2.XYMarkerOptions;
import app.map2.XYPolylineOptions;

/**
 * 标记管理器接口。
 *
 * 该接口定义了对地图标记（Marker）的管理能力，包括添加标记、自定义信息窗口、
 * 处理标记碰撞事件等。
 */
public interface MarkerManager {

    MarkerDelegate addMarker(XYMarkerOptions markerOptions);

    /**
     * A polyline overlay yields an AnimationCallback rather than a MarkerDelegate.
     */
    AnimationCallback addMarkerOverlay(XYPolylineOptions overlayOptions);

    void setInfoWindowAdapter(InfoWindowAdapter adapter);

    void setMarkerCollisionListener(MarkerCollisionListener listener);
}
