package app.poi.detail;

import app.map.api.MapEventListener;
import app.map2.MapGesture;
import app.map2.MapMoveReason;
import com.soltarex.feed.poi.detail.PoiDetailActivity;
import com.lorvodex.redmap.basemap.model.XYLatLng;
import redmap.adapter.MarkerAdapter;

/**
 * Map listener for the POI detail page; of its callbacks only map click, marker click and map gesture
 * change state.
 */
public final class PoiDetailCallback implements MapEventListener {

    public final PoiDetailActivity activity;

    // Set by onMarkerClick; a single tap within 200 ms of it does not close the page.
    public long lastMarkerClickTime;

    public PoiDetailCallback(PoiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMapLoaded() {
        activity.getMapView();
    }

    @Override
    public final void onMapClick() {
        PoiDetailActivity activity = this.activity;
        boolean mapLoaded = activity.getMapLoaded();
        // The first click only posts a task 200 ms later and sets mapLoaded, so later clicks take
        // the screenshot path directly.
        if (mapLoaded) {
            PoiDetailActivity.Companion.takeMapScreenshotIfReady(activity);
        } else {
            activity.getMapView().postDelayed(new androidx.appcompat.widget.h(activity, 15), 200L);
            activity.setMapLoaded(true);
        }
    }

    @Override
    public final void onCameraChanged(MapMoveReason mapMoveReason) {
        activity.getMapView();
    }

    @Override
    public final void onMapIdle() {
    }

    @Override
    public final void onMarkerClick(MarkerAdapter marker) {
        lastMarkerClickTime = System.currentTimeMillis();
    }

    @Override
    public final void onInfoWindowClick(MarkerAdapter marker) {
    }

    @Override
    public final void onCameraMove() {
    }

    @Override
    public final void onMapGesture(MapGesture gesture) {
        if (gesture instanceof MapGesture.SingleTap) {
            long currentTimeMillis = System.currentTimeMillis();
            long lastTime = this.lastMarkerClickTime;
            // A single tap with no recorded marker click, or more than 200 ms after one, closes the
            // page; either way the timestamp is cleared, so a marker click spares one tap only.
            if (lastTime == 0 || currentTimeMillis - lastTime > 200) {
                this.lastMarkerClickTime = 0L;
                this.activity.onBackPressed();
            } else {
                this.lastMarkerClickTime = 0L;
            }
        }
    }

    @Override
    public final void onMapLongPress(XYLatLng xYLatLng) {
    }

    @Override
    public final void onInfoWindowClickLocation(int x, int y) {
    }
}
