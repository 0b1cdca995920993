/*
 * TrackEventListener that ignores every event. TrackSession installs it as its starting listener,
 * so that field is never null at first.
 */
package tracking;

import trackproto.TrackProto;

import app.tracker.TrackEventType;
import app.tracker.TrackerMode;

public final class EmptyTrackListener implements TrackEventListener {

    @Override
    public void onTrackEvent(TrackEventType type, TrackProto.TrackEvent trackEvent, byte[] bytes, TrackerMode trackerMode, String eventType) {

    }
}
