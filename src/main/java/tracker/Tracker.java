package tracker;

import red.data.platform.tracker_lite.TrackLite;

/** Hands the app's tracking events to the tracker SDK. */
public final class Tracker {
    public void track(TrackEvent event) {
        TrackLite.INSTANCE.track(event.pointId, event.pageName, event.elementName, event.action, event.params);
    }
}
