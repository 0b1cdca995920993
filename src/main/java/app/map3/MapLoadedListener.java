/*
 * When the Tencent map finishes loading, calls onMapIdle on every listener in the host view's
 * mapEventListeners list, in list order.
 */
package app.map3;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;

import java.util.ArrayList;

import app.map.api.MapEventListener;

public final class MapLoadedListener implements TencentMap.OnMapLoadedCallback {
    public final QMapView host;

    public MapLoadedListener(QMapView qMapView) {
        this.host = qMapView;
    }

    @Override
    public void onMapLoaded() {
        for (MapEventListener onMapIdle : (ArrayList<MapEventListener>) this.host.mapEventListeners) {
            onMapIdle.onMapIdle();
        }
    }
}
