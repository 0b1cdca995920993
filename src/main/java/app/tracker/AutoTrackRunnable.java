/*
 * Parses serialized TrackEvent bytes into a TrackerRecord, tags it as an automatic track in the
 * production environment, and hands it to RecordDispatcher for metrics and dispatch. Parsing and
 * all record setup happen inside run(), so a malformed payload only drops this one event.
 */
package app.tracker;

import java.util.concurrent.ExecutorService;

import trackproto.TrackProto;

public final class AutoTrackRunnable implements Runnable {
    public final byte[] data;
    public final int pointId;
    public final String key;
    public final int mode;

    public AutoTrackRunnable(byte[] data, int pointId, String key, long timestamp, int mode) {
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
            // If parsing or any setup step below throws, record stays null and nothing is counted
            // or dispatched.
            TrackProto.TrackEvent trackEvent = TrackProto.TrackEvent.parseFrom(data);
            record = new TrackerRecord(trackEvent.toBuilder(), 126);
            // forNumber returns null for a number with no AppOsMode constant, and that case falls
            // back to silent mode.
            TrackProto.AppOsMode appOsMode = TrackProto.AppOsMode.forNumber(mode);
            record.processMode = appOsMode == null ? TrackProto.AppOsMode.APP_OS_MODE_SILENT : appOsMode;
            record.sequence = TrackerGlobals.nextSequence();
            record.source = pointId;
            record.pageName = key;
            // The page id reuses the event key already carried inside the parsed event.
            record.pageId = trackEvent.getEventInfo().getEventKey();
        } catch (Exception e) {
            record = null;
        }
        if (record != null) {
            record.trackType = TrackType.AUTO_TRACK;
            record.environment = TrackerEnvironment.PROD;
            ExecutorService executorService = UbtTracker.executor;
            UbtTracker.RecordDispatcher.recordMetrics(record);
            UbtTracker.RecordDispatcher.dispatch(record);
        }
    }
}
