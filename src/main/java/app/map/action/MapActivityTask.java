/*
 * Runs one of four map-screen actions chosen by kind. Kind 0 builds the MarkerManager from the
 * activity's map view and view model. Kind 1 logs a push-permission grant and schedules a delayed
 * refresh. Kind 2 requests location permission and records a click event, and any other kind
 * starts locating. Kind 2 passes kind 3 of this class and kind 2 of LocationPermissionAction into
 * the permission request, so the locating branch and that settings-or-rationale handling are the
 * request's callbacks.
 */
package app.map.action;

import kotlin.Unit;

import app.log.AppLogger;
import app.map.marker.MarkerManager;
import app.permission.PermissionUtils;
import com.soltarex.map.ui.MapActivity;
import kotlin.jvm.functions.Function0;
import red.data.platform.tracker_lite.TrackLite;
import tracker.Tracker;
import tracker.TrackerFactory;
import tracker.TrackEvent;

import java.util.HashMap;

public final class MapActivityTask implements Function0 {
    public final int kind;
    public final MapActivity activity;

    public MapActivityTask(MapActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Returns the new manager instead of Unit, so a caller using kind 0 gets the
                // MarkerManager as its value.
                return new MarkerManager(this.activity.getMapView(), this.activity.getViewModel());
            case 1:
                AppLogger.debug("MapActivity", "push权限同意");
                MapActivity mapActivity = this.activity;
                // The refresh runs on the root view's handler 300 ms later, not inside this call.
                mapActivity.getBinding().getRoot().postDelayed(new ActivityRefreshTask3(mapActivity), 300);
                return Unit.INSTANCE;
            case 2:
                MapActivity mapActivity2 = this.activity;
                mapActivity2.getClass();
                PermissionUtils.INSTANCE.requestPermissions(mapActivity2, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, new MapActivityTask(mapActivity2, 3), new LocationPermissionAction(mapActivity2, 2), "", "", com.lorvodex.utils.R.string.xy_utils__dialog_confirm, com.lorvodex.utils.R.string.xy_utils__dialog_cancel);
                Tracker tracker = TrackerFactory.getTracker();
                HashMap trackParams = new HashMap();
                TrackLite.TrackAction match = TrackLite.TrackAction.CLICK;
                // Builds and sends the map_location click event (point 85403) while holding the
                // tracker's lock, so the event is filled and tracked as one step.
                synchronized (tracker) {
                    TrackEvent event = new TrackEvent();
                    event.source = TrackEvent.TrackSource.NATIVE;
                    event.pointId = 85403;
                    event.page = "map";
                    event.elementName = "map_location";
                    event.action = match;
                    event.params = trackParams;
                    tracker.track(event);
                }
                return Unit.INSTANCE;
            default:
                this.activity.locateAndStartTracking();
                return Unit.INSTANCE;
        }
    }
}
