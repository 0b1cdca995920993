package app.map.api;

import com.lorvodex.redmap.basemap.model.XYLatLng;

import app.map2.MapGesture;
import app.map2.MapMoveReason;
import redmap.adapter.MarkerAdapter;

/**
 * 地图事件监听接口。
 */
public interface MapEventListener {
    /**
     * Info window and marker clicks identify the marker through a MarkerAdapter.
     */
    void onInfoWindowClick(MarkerAdapter marker);

    void onMapClick();

    void onMapLongPress(XYLatLng position);

    /**
     * Every map gesture arrives as a MapGesture.
     */
    void onMapGesture(MapGesture gesture);

    void onCameraMove();

    void onMapLoaded();

    void onInfoWindowClickLocation(int x, int y);

    void onMarkerClick(MarkerAdapter marker);

    void onCameraChanged(MapMoveReason reason);

    void onMapIdle();
}
