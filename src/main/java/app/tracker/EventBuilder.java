/*
 * Assembles one TrackEvent through editor callbacks and queues it for sending. Each edit method
 * lazily creates a persistent sub-message builder, lets the callback change it, then stores a
 * built copy in the event builder. Later edits therefore add to earlier ones, and each call
 * replaces that field in the event. send wraps the event builder in a PROD, TRACK, TRACKER_CACHE
 * record, notifies listeners, prepares the record through UbtTracker.RecordDispatcher and adds it
 * to EventTracker.startEvents.
 */
package app.tracker;

import app.tracker2.EventTracker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;

import kotlin.jvm.functions.Function1;

import trackproto.TrackProto;

import xytrack.com.google.protobuf.UninitializedMessageException;

public final class EventBuilder {
    public TrackEventType eventType = TrackEventType.EVENT_TYPE_TRACKER;
    public final TrackerMode mode = TrackerMode.TRACKER_CACHE;
    public final TrackProto.TrackEvent.Builder builder = TrackProto.TrackEvent.newBuilder();
    public byte[] payload = null;
    public String pageName = null;
    public TrackProto.ExtraInfo.Builder extraBuilder;
    public TrackProto.NetworkInfo.Builder networkBuilder;
    public TrackProto.TraceInfo.Builder traceBuilder;
    public TrackProto.DeviceInfo.Builder deviceBuilder;
    public TrackProto.StatusInfo.Builder statusBuilder;
    public TrackProto.EventInfo.Builder appBuilder;
    public TrackProto.PageInfo.Builder pageBuilder;

    public EventBuilder() {
    }

    public final void editPayload(Function1 fn) {
        if (appBuilder == null) {
            appBuilder = TrackProto.EventInfo.getDefaultInstance().toBuilder();
        }
        // The callback changes appBuilder in place; its return value is ignored.
        fn.invoke(appBuilder);
        TrackProto.EventInfo.Builder appBuilder = this.appBuilder;

        TrackProto.TrackEvent.Builder target = builder;
        TrackProto.EventInfo payload = appBuilder.build();
        target.setEventInfo(payload);
    }

    public final void editNetwork(Function1 fn) {
        if (networkBuilder == null) {
            networkBuilder = TrackProto.NetworkInfo.getDefaultInstance().toBuilder();
        }
        fn.invoke(networkBuilder);
        TrackProto.NetworkInfo.Builder builder = this.networkBuilder;

        TrackProto.TrackEvent.Builder target = this.builder;
        target.setNetwork(builder.build());
    }

    public final void editTrace(Function1 fn) {
        if (traceBuilder == null) {
            traceBuilder = TrackProto.TraceInfo.getDefaultInstance().toBuilder();
        }
        fn.invoke(traceBuilder);
        // buildPartial followed by the isInitialized check rejects a trace with missing required
        // fields by throwing UninitializedMessageException, and the event's trace stays as it was.
        TrackProto.TraceInfo trace = traceBuilder.buildPartial();
        if (!trace.isInitialized()) {
            throw new UninitializedMessageException(trace);
        }
        builder.setTrace(trace);
    }

    public final void send() {
        LinkedBlockingDeque<TrackerRecord> events = EventTracker.startEvents;
        // pageName fills the record's eventName parameter. The record holds this same builder, not
        // a copy, so edits made after send reach the queued record.
        TrackerRecord record = new TrackerRecord(builder, mode, eventType, TrackType.TRACK, TrackerEnvironment.PROD, pageName, payload);
        for (TrackListener listener : ListenerList.listeners) {
            listener.onTrack();
        }
        ExecutorService executor = UbtTracker.executor;
        // Listeners are notified before preparation, and the record joins startEvents only after
        // prepareEvent returns.
        UbtTracker.RecordDispatcher.prepareEvent(record);
        EventTracker.startEvents.add(record);
    }
}
