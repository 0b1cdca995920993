/*
 * Feed action callback for the POI page's map post module that only reports detail clicks, as a
 * native click event; retry, dismiss and refresh do nothing.
 */
package app.poi.detail;

import app.feed.statement.FeedActionCallback;

import java.util.HashMap;

import red.data.platform.tracker_lite.TrackLite;
import tracker.Tracker;
import tracker.TrackerFactory;
import tracker.TrackEvent;

public final class PoiMapPostTracker implements FeedActionCallback {
    @Override
    public final String getSource() {
        return "3";
    }

    @Override
    public final void onRetry() {
    }

    @Override
    public final void onDetailClick() {
        Tracker tracker = TrackerFactory.getTracker();
        HashMap hashMap = new HashMap();
        TrackLite.TrackAction trackAction = TrackLite.TrackAction.CLICK;
        // The event is built and submitted while holding the tracker's monitor, so it runs one at
        // a time with other code that synchronizes on that tracker.
        synchronized (tracker) {
            TrackEvent.TrackSource trackSource = TrackEvent.TrackSource.NATIVE;
            TrackEvent trackEvent = new TrackEvent();
            trackEvent.source = trackSource;
            trackEvent.pointId = 91759;
            trackEvent.page = "poi_page";
            trackEvent.module = "map_post";
            trackEvent.action = trackAction;
            trackEvent.params = hashMap;
            tracker.track(trackEvent);
        }
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    public final void onRefresh() {
    }
}
