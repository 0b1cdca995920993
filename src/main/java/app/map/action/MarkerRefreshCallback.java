/*
 * Camera animation listener that rebuilds the map's points and markers once an animation finishes;
 * a cancelled animation changes nothing.
 */
package app.map.action;

import app.map.api.CameraAnimationListener;

import com.soltarex.map.ui.MapActivity;

import java.util.ArrayList;

public final class MarkerRefreshCallback implements CameraAnimationListener {

    public final MapActivity activity;

    public MarkerRefreshCallback(MapActivity mapActivity) {
        this.activity = mapActivity;
    }

    @Override // app.map.api.CameraAnimationListener
    public final void onCancel() {
    }

    @Override // app.map.api.CameraAnimationListener
    public final void onFinish() {
        MapActivity mapActivity = this.activity;
        // Draft points are cleared first. Then poiList is passed back to updatePois with false,
        // before the post guide and markers are redrawn from that state.
        mapActivity.getViewModel().draftPois.clear();
        ArrayList list = mapActivity.getViewModel().poiList;
        mapActivity.getViewModel().updatePois(list, false);
        mapActivity.updatePostGuide();
        mapActivity.updateMarkers();
    }
}
