/*
 * Sends a hybrid event down one of two paths, chosen by type. Type 0 wraps the raw bytes in a
 * hybrid TrackerRecord and dispatches it without recording metrics. Any other type only appends a
 * finished TrackerEvent to EventTracker.finishedEvents.
 */
package app.tracker;

import java.util.concurrent.ExecutorService;

import app.tracker2.EventTracker;
import app.tracker2.TrackerConstants;

public final class HybridTrackRunnable implements Runnable {
    public final int type;
    public final byte[] bytes;
    public final String name;

    public HybridTrackRunnable(int type, String name, byte[] bytes) {
        this.type = type;
        this.bytes = bytes;
        this.name = name;
    }

    @Override
    public final void run() {
        TrackerRecord record;
        switch (type) {
            case 0:
                // The record has no builder yet. RecordDispatcher.process later parses the event
                // from this payload, skipping its first 4 bytes.
                record = new TrackerRecord(null, 127);
                record.eventType = TrackEventType.EVENT_TYPE_HYBRID;
                String eventName = this.name;
                // A null name becomes "unknown", so later tag strings never hold a null event
                // name.
                if (eventName == null) {
                    eventName = "unknown";
                }
                record.eventName = eventName;
                record.payload = bytes;
                record.sequence = TrackerGlobals.nextSequence();
                record.trackType = TrackType.HYBRID_TRACK;
                record.environment = TrackerEnvironment.PROD;
                ExecutorService executorService = UbtTracker.executor;
                UbtTracker.RecordDispatcher.dispatch(record);
                return;
            default:
                int mode = TrackerConstants.DEFAULT_MODE;
                // For any type other than 0, nothing is dispatched; only the event name is queued,
                // with the BYTES_HYBRID protocol type.
                TrackerEvent event = new TrackerEvent(this.name, ProtocolType.BYTES_HYBRID);
                EventTracker.finishedEvents.add(event);
                return;
        }
    }
}
