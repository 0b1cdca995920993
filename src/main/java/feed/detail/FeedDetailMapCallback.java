package feed.detail;

import android.graphics.Point;
import androidx.activity.f;
import com.lorvodex.redmap.basemap.XYMapView;

import com.soltarex.feed.detail.FeedDetailActivity;
import com.soltarex.feed.widget.FeedDetailComponent;
import com.lorvodex.redmap.basemap.model.XYLatLng;

import app.map.api.MapEventListener;
import app.map2.MapGesture;
import app.map2.MapMoveReason;
import redmap.adapter.MarkerAdapter;

import com.therouter.router.Navigator;

import java.util.HashMap;

import red.data.platform.tracker_lite.TrackLite;


import tracker.Tracker;
import tracker.TrackerFactory;
import tracker.TrackEvent;

/**
 * Map callbacks for the feed detail screen. Only single taps, marker clicks and the first render
 * do anything.
 */
public final class FeedDetailMapCallback implements MapEventListener {

    public final FeedDetailActivity activity;

    /**
     * Time of the last marker click in milliseconds. 0 means no click is waiting to be matched.
     */
    public long lastMarkerClickTime;

    @Override
    public final void onCameraMove() {
    }

    @Override
    public final void onMapLoaded() {
    }

    @Override
    public final void onMapIdle() {
    }

    @Override
    public final void onInfoWindowClickLocation(int x, int y) {
    }

    public FeedDetailMapCallback(FeedDetailActivity feedDetailActivity) {
        this.activity = feedDetailActivity;
    }

    @Override
    public final void onMapGesture(MapGesture gesture) {
        // Only single taps are handled. Other gestures leave the click time untouched.
        if (!(gesture instanceof MapGesture.SingleTap)) {
            return;
        }
        // A gesture within 200 ms of a marker click belongs to that click.
        if (System.currentTimeMillis() - this.lastMarkerClickTime <= 200 && this.lastMarkerClickTime != 0) {
            // The click is used up either way, so each marker click excuses at most one gesture.
            // For example, a click at 1000 ms and a gesture at 1150 ms keep the screen open, but a
            // gesture at 1250 ms closes it.
            this.lastMarkerClickTime = 0L;
        } else {
            this.lastMarkerClickTime = 0L;
            // A single tap not tied to a marker click leaves the screen as Back would.
            this.activity.onBackPressed();
        }
    }

    @Override
    public final void onCameraChanged(MapMoveReason mapMoveReason) {
    }

    @Override
    public final void onInfoWindowClick(MarkerAdapter event) {
    }

    @Override
    public final void onMapLongPress(XYLatLng latLng) {
    }

    @Override
    public final void onMarkerClick(MarkerAdapter redMarker) {
        // Set before the POI page opens, so a single tap from the same touch does not close this
        // screen.
        this.lastMarkerClickTime = System.currentTimeMillis();
        Tracker tracker = TrackerFactory.getTracker();
        HashMap params = new HashMap<>();
        TrackLite.TrackAction actionType = TrackLite.TrackAction.CLICK;
        synchronized (tracker) {
            TrackEvent.Platform platform = TrackEvent.Platform.NATIVE;
            TrackEvent event = new TrackEvent();
            event.platform = platform;
            event.pointId = 91757;
            event.pageName = "campus_note_detail";
            event.elementName = "feed_post_markers";
            event.action = actionType;
            event.params = params;
            tracker.track(event);
        }
        Navigator builder = new Navigator("campusx://feed/poi/detail");
        FeedDetailComponent feedDetailComponent = this.activity.component;
        builder.getExtras().putString("id", feedDetailComponent.authorId);
        builder.navigation(this.activity);
    }

    @Override
    public final void onMapClick() {
        // The delayed post runs only while loaded is false. Later renders do nothing.
        if (this.activity.loaded) {
            return;
        }
        FeedDetailActivity feedDetailActivity = this.activity;
        feedDetailActivity.getMapView().postDelayed(new f(feedDetailActivity, 10), 200L);
        // Set right after posting, so renders arriving before the 200 ms task runs are skipped
        // too.
        feedDetailActivity.loaded = true;
    }
}
