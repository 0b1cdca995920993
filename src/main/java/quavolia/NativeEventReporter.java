/*
 * Reports a native tracking event: it builds a TrackEvent from the given type, code and action
 * with an empty params map and passes it to the tracker from TrackerFactory.
 */
package quavolia;

import tracker.TrackEvent;
import tracker.Tracker;
import tracker.TrackerFactory;

import java.util.HashMap;

import red.data.platform.tracker_lite.TrackLite;

public final class NativeEventReporter {
    public static void reportNativeEvent(int type, String eventCode, TrackLite.TrackAction action) {
        Tracker tracker = TrackerFactory.getTracker();
        HashMap hashMap = new HashMap();
        // The event is built and tracked while this thread holds the tracker's monitor.
        synchronized (tracker) {
            TrackEvent event = new TrackEvent();
            event.source = TrackEvent.TrackSource.NATIVE;
            event.pointId = type;
            event.elementName = eventCode;
            event.action = action;
            event.params = hashMap;
            tracker.track(event);
        }
    }
}
