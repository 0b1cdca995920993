package app.bridge6;

import app.map.api.MapEventListener;
import app.map3.QMapView;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * A map SDK listener shared by several call sites; kind selects what it does with target.
 * Kind 3: a tap on the map itself reaches every map event listener of the QMapView.
 */
public final class OnInfoWindowClickListenerAdapter implements TencentMap.OnMapClickListener {
    public final Object target;
    public final int kind;

    public OnInfoWindowClickListenerAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        switch (this.kind) {
            case 3:
                for (MapEventListener mapEventListener : ((QMapView) this.target).mapEventListeners) {
                    mapEventListener.onMapClick();
                }
                break;
        }
    }
}
