/*
 * Declares map view operations, among them converting between XYLatLng and screen Point, reading
 * on-screen markers and the visible region, taking snapshots, and clearing overlays. It also
 * covers zoom limits, restrict bounds, UI settings and location display. Location updates reach
 * callers as Kotlin Function1 callbacks returning Unit.
 */
package app.map.api;

import android.graphics.Point;

import com.lorvodex.redmap.basemap.model.XYLatLng;

import java.util.List;

import app.map2.LatLngBounds2;
import app.map2.MarkerDelegate;
import app.map2.XYUiSettings;
import app.map2.XYLocation;
import app.map2.XYMyLocationStyle;
import region.XYVisibleRegion;
import kotlin.jvm.functions.Function1;

/**
 * 地图视图接口。
 *
 * 该接口定义了坐标转换、覆盖物、事件监听和地图设置等操作。
 */

public interface MapView {
    void addMyLocationMarker(XYMyLocationStyle xYMyLocationStyle, Function1<? super XYLocation, kotlin.Unit> onLocationChangedListener);

    void addMapEventListener(MapEventListener listener);

    /**
     * toScreenLocation and fromScreenLocation convert in opposite directions between map
     * coordinates and screen pixels.
     */
    Point toScreenLocation(XYLatLng point);

    XYLatLng fromScreenLocation(Point point);

    LatLngBounds2.BoundsBuilder getLatLngBoundsBuilder();

    List<MarkerDelegate> getMapScreenMarkers();
    
    /**
     * The snapshot arrives through BitmapCallback rather than as a return value.
     */
    void takeSnapshot(BitmapCallback callback);

    void setMapStyle(Integer style, String s);

    void clearMapOverlays();

    XYVisibleRegion getVisibleRegion(float padding);

    void setMapEventListener(MapEventListener listener);

    void setMaxZoomLevel(float maxZoomLevel);

    void setMiniZoomLevel(float minZoomLevel);

    void setMyLocationEnabled(boolean enabled);

    void setOnLocationChangedListener(Function1<? super XYLocation, kotlin.Unit> f1);

    void setRestrictBounds(LatLngBounds2 latLngBounds2);

    void setUISettings(XYUiSettings uiSettings);
    void requestLocation();

}
