/*
 * Logs a click tracking event for the POI search page each time the view gains focus; losing focus
 * logs nothing.
 */
package app.poi;

import android.view.View;

import tracker.Tracker;
import tracker.TrackerFactory;
import tracker.TrackEvent;

import java.util.HashMap;

import red.data.platform.tracker_lite.TrackLite;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            Tracker tracker = TrackerFactory.getTracker();
            HashMap<String, Object> params = new HashMap<>();
            TrackLite.TrackAction action = TrackLite.TrackAction.CLICK;
            // The event is built and sent while holding the tracker's lock, so it can't interleave
            // with other code that synchronizes on the same tracker; its params map is sent empty.
            synchronized (tracker) {
                TrackEvent event = new TrackEvent();
                event.source = TrackEvent.TrackSource.NATIVE;
                event.pointId = 85390;
                event.pageName = "poi_search";
                event.elementName = "post_search_button";
                event.action = action;
                event.params = params;
                tracker.track(event);
            }
        }
    }
}
