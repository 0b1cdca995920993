package app.map3;

import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import app.map.api.InfoWindowAdapter;

import redmap.adapter.MarkerAdapter;

/**
 * Bridges the app's info window adapter to the SDK. The marker is wrapped in a MarkerAdapter, and a
 * null marker is passed on as null.
 */
public final class InfoWindowAdapterImpl implements TencentMap.InfoWindowAdapter {
    public final InfoWindowAdapter adapter;

    public InfoWindowAdapterImpl(InfoWindowAdapter infoWindowAdapter) {
        this.adapter = infoWindowAdapter;
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.TencentMap.InfoWindowAdapter
    public View getInfoWindow(Marker marker) {
        MarkerAdapter mapEvent;
        InfoWindowAdapter infoWindowAdapter = this.adapter;
        if (marker == null) {
            mapEvent = null;
        } else {
            mapEvent = new MarkerAdapter(marker);
        }
        return infoWindowAdapter.getInfoWindowView(mapEvent);
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.TencentMap.InfoWindowAdapter
    public View getInfoContents(Marker marker) {
        if (marker != null) {
            new MarkerAdapter(marker);
        }
        this.adapter.hideInfoWindow();
        return null;
    }
}
