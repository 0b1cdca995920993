package app.map3;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerCollisionRelationUnit;

import java.util.List;

import app.map.api.MarkerCollisionListener;

import redmap.adapter.MarkerAdapter;

/**
 * Forwards collision show and hide events for each marker. Events with a null marker are dropped,
 * and the relation list is ignored. Each event wraps the marker in a new MarkerAdapter.
 */
public final class MarkerCollisionAdapter implements TencentMap.OnMarkerCollisionStatusListener {
    public final MarkerCollisionListener listener;

    public MarkerCollisionAdapter(MarkerCollisionListener markerCollisionListener) {
        this.listener = markerCollisionListener;
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.TencentMap.OnMarkerCollisionStatusListener
    public void onCollisionShown(Marker marker, List<? extends MarkerCollisionRelationUnit> list) {
        if (marker != null) {
            MarkerAdapter mapEvent = new MarkerAdapter(marker);
            this.listener.onMarkerShown(mapEvent);
        }
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.TencentMap.OnMarkerCollisionStatusListener
    public void onCollisionHidden(Marker marker, List<? extends MarkerCollisionRelationUnit> list) {
        if (marker != null) {
            MarkerAdapter mapEvent = new MarkerAdapter(marker);
            this.listener.onMarkerHidden(mapEvent);
        }
    }
}
