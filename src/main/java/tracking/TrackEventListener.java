/*
 * Callback for tracked events. It receives the event kind, the protobuf event, a byte array, the
 * tracker mode and a string.
 */
package tracking;

import trackproto.TrackProto;

import app.tracker.TrackEventType;
import app.tracker.TrackerMode;

public interface TrackEventListener {
     void onTrackEvent(TrackEventType type,
                       TrackProto.TrackEvent event,
                       byte[] bytes,
                       TrackerMode trackerMode, String s);
}
