/*
 * Runnable that turns a serialized TrackEvent into an auto-track record and hands it to
 * UbtTracker.RecordDispatcher. run parses the bytes and fills the record's ordering and page
 * fields. It then marks the record AUTO_TRACK in the AUTO_TEST environment before recording
 * metrics and dispatching it. Any exception while parsing or filling drops the event without
 * logging.
 */
package app.tracker;

import java.util.concurrent.ExecutorService;

import trackproto.TrackProto;

public final class UploadTask implements Runnable {
    public final byte[] data;
    public final int mode;
    public final String name;
    public final int sequence;

    public UploadTask(byte[] data, int mode, String name, long timestamp, int sequence) {
        this.data = data;
        this.mode = mode;
        this.name = name;
        this.sequence = sequence;
    }

    @Override
    public final void run() {
        TrackerRecord record;
        try {
            TrackProto.TrackEvent event = TrackProto.TrackEvent.parseFrom(this.data);
            TrackProto.TrackEvent.Builder builder = event.toBuilder();
            // Mask 126 keeps the builder and sets the CACHE, TRACKER, TRACK and PROD defaults; its
            // two highest bits are not read. trackType and environment are replaced further down.
            record = new TrackerRecord(builder, 126);

            // The constructor's sequence argument is read as an AppOsMode number, and unknown
            // numbers fall back to SILENT. The record's own sequence comes from the global counter
            // instead.
            TrackProto.AppOsMode processMode = TrackProto.AppOsMode.forNumber(this.sequence);
            if (processMode == null) {
                processMode = TrackProto.AppOsMode.APP_OS_MODE_SILENT;
            }
            record.processMode = processMode;
            record.sequence = TrackerGlobals.nextSequence();
            record.source = this.mode;
            record.pageName = this.name;
            record.pageId = event.getPage().getPageId();
        } catch (Exception e) {
            record = null;
        }
        if (record != null) {
            record.trackType = TrackType.AUTO_TRACK;
            record.environment = TrackerEnvironment.AUTO_TEST;

            ExecutorService executor = UbtTracker.executor;
            UbtTracker.RecordDispatcher.recordMetrics(record);
            UbtTracker.RecordDispatcher.dispatch(record);
        }
    }
}
