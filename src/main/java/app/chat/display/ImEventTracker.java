/*
 * Sends a click event for a point id and element name to the shared tracker.
 */
package app.chat.display;

import java.util.HashMap;

import red.data.platform.tracker_lite.TrackLite;

import tracker.Tracker;

import tracker.TrackEvent;

import tracker.TrackerFactory;

public final class ImEventTracker {
    public static void trackClick(int pointId, String elementName) {
        Tracker eventTracker = TrackerFactory.getTracker();
        HashMap map = new HashMap<>();
        TrackLite.TrackAction trackAction = TrackLite.TrackAction.CLICK;
        // The event is filled and sent under the tracker's lock, so it does not interleave with
        // other code that synchronizes on the same tracker. params is an empty map and extra is
        // null.
        synchronized (eventTracker) {
            TrackEvent.TrackSource source = TrackEvent.TrackSource.NATIVE;
            TrackEvent trackEvent = new TrackEvent();
            trackEvent.source = source;
            trackEvent.pointId = pointId;
            trackEvent.extra = null;
            trackEvent.elementName = elementName;
            trackEvent.action = trackAction;
            trackEvent.params = map;
            eventTracker.track(trackEvent);
        }
    }
}
