/*
 * Does the same work as AutoTrackRunnable, but the record is tagged TrackType.TRACK. It parses
 * TrackEvent bytes, fills a TrackerRecord with OS mode, sequence, point id and key, then records
 * metrics and dispatches it.
 */
package app.tracker;

import java.util.concurrent.ExecutorService;

import trackproto.TrackProto;

public final class TrackRunnable implements Runnable {
    public final byte[] data;
    public final int pointId;
    public final String key;
    public final int mode;

    public TrackRunnable(byte[] data, int pointId, String key, long timestamp, int mode) {
        this.data = data;
        this.pointId = pointId;
        this.key = key;
        this.mode = mode;
    }

    @Override
    public final void run() {
        byte[] data = this.data;
        int pointId = this.pointId;
        String key = this.key;
        int mode = this.mode;
        TrackerRecord record;
        try {
            TrackProto.TrackEvent trackEvent = TrackProto.TrackEvent.parseFrom(data);
            record = new TrackerRecord(trackEvent.toBuilder(), 126);
            TrackProto.AppOsMode appOsMode = TrackProto.AppOsMode.forNumber(mode);
            // Numbers with no matching AppOsMode constant make forNumber return null, and those
            // fall back to silent mode.
            record.processMode = appOsMode == null ? TrackProto.AppOsMode.APP_OS_MODE_SILENT : appOsMode;
            // The sequence is taken from the global counter when the task runs, not when it is
            // constructed.
            record.sequence = TrackerGlobals.nextSequence();
            record.source = pointId;
            record.pageName = key;
            record.pageId = trackEvent.getEventInfo().getEventKey();
        } catch (Exception e) {
            // A parse failure or any other exception drops the event silently.
            record = null;
        }
        if (record != null) {
            record.trackType = TrackType.TRACK;
            record.environment = TrackerEnvironment.PROD;
            ExecutorService executorService = UbtTracker.executor;
            // Metrics are recorded first. dispatch then either processes the record inline or
            // queues it on UbtTracker.executor.
            UbtTracker.RecordDispatcher.recordMetrics(record);
            UbtTracker.RecordDispatcher.dispatch(record);
        }
    }
}
