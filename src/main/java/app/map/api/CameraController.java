/*
 * Declares camera operations for a map: animating, moving, zooming, scrolling and bounding the
 * camera. It also nests CameraHelper, whose static methods drive an XYMapView directly rather than
 * going through this interface.
 */
package app.map.api;

import app.map2.LatLngBounds2;
import app.map2.MapPositionProvider;

import com.lorvodex.redmap.basemap.XYMapView;
import com.lorvodex.redmap.basemap.model.XYLatLng;
import app.map.action.MarkerRefreshCallback;

/**
 * 地图相机控制器接口。
 */
public interface CameraController {

    /**
     * Helper methods for camera animations.
     */
    final class CameraHelper {
        /**
         * Always animates over a fixed 500 ms.
         */
        public static void moveCameraToPoint(XYMapView map, XYLatLng point) {
            map.animateCameraTo(point, 500L);
        }
        
        // flags 含 4 时使用默认时长 500 毫秒
        public static void animateCameraToPoint(XYMapView map, XYLatLng point, float zoom, long animTime, int flags) {
            // For example, flags 5 has bit 4 set, so 500 ms is used; flags 3 does not, so animTime
            // is used.
            long duration = (flags & 4) != 0 ? 500L : animTime;
            // No listener is passed, so the caller cannot learn when this animation ends.
            map.animateCamera(point, zoom, duration, null);
        }
    }

    void animateCamera(XYLatLng point, float zoom, long duration, CameraAnimationListener listener);

    void animateCameraTo(XYLatLng point, long duration);

    void moveCameraTo(XYLatLng point);

    MapPositionProvider getCameraPosition();

    void setCameraBounds(LatLngBounds2 bounds, float minZoom, float maxZoom, MarkerRefreshCallback callback);

    void setCameraZoom(XYLatLng point, float zoom);

    void scrollCameraBy(float x, float y);

    void animateCameraBounds(LatLngBounds2 bounds, XYLatLng center, float minZoom, float maxZoom, MarkerRefreshCallback callback);
}
