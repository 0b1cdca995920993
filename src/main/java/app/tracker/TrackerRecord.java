/*
 * One tracker event on its way to dispatch: the TrackEvent builder plus its mode, type,
 * environment, page and ordering fields. The full constructor fixes processMode to SILENT,
 * pageName and pageId to empty strings, and sent to true. sequence, source and extra keep their
 * Java defaults until a caller such as UploadTask sets them.
 */
package app.tracker;

import trackproto.TrackProto;

public final class TrackerRecord {
    public TrackProto.TrackEvent.Builder builder;
    public final TrackerMode mode;
    public int sequence;
    public String eventName;
    public String extra;
    public int source;
    public TrackEventType eventType;
    public TrackerEnvironment environment;
    public TrackType trackType;
    public TrackProto.AppOsMode processMode;
    public String pageName;
    public String pageId;
    public final boolean sent;
    public byte[] payload;

    public TrackerRecord(TrackProto.TrackEvent.Builder builder, TrackerMode mode, TrackEventType eventType,
                  TrackType trackType, TrackerEnvironment environment, String eventName, byte[] payload) {
        this.builder = builder;
        this.mode = mode;
        this.eventType = eventType;
        this.trackType = trackType;
        this.environment = environment;
        this.eventName = eventName;
        this.payload = payload;
        this.processMode = TrackProto.AppOsMode.APP_OS_MODE_SILENT;
        this.pageName = "";
        this.pageId = "";
        this.sent = true;
    }

    // Each set bit in mask selects the default for the matching parameter.
    public TrackerRecord(TrackProto.TrackEvent.Builder builder, int mask) {
        // Example: mask 30 (bits 2, 4, 8 and 16) keeps the builder and yields TRACKER_CACHE,
        // EVENT_TYPE_TRACKER, TRACK and PROD; mask 1 drops the builder and leaves those four null.
        // eventName and payload are null for any mask, and bits above 0x10 are not read.
        this((mask & 1) != 0 ? null : builder, (mask & 2) != 0 ? TrackerMode.TRACKER_CACHE : null,
                (mask & 4) != 0 ? TrackEventType.EVENT_TYPE_TRACKER : null, (mask & 8) != 0 ? TrackType.TRACK : null,
                (mask & 0x10) != 0 ? TrackerEnvironment.PROD : null, null, null);
    }
}
