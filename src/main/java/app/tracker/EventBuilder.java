package app.tracker;

import app.tracker2.EventTracker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;

import kotlin.jvm.functions.Function1;

import trackproto.TrackProto;

import xytrack.com.google.protobuf.c0;

/**
 * Builds one TrackEvent. send wraps it as a TRACK record in PROD, notifies listeners, prepares the
 * record, then queues it.
 */
public final class EventBuilder {
    public EventType2 eventType = EventType2.EVENT_TYPE_TRACKER;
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

    /**
     * The sub-builder is created on first use and kept, so edits accumulate across calls. Each
     * call rebuilds it and replaces the event's field.
     */
    public final void editPayload(Function1 fn) {
        if (appBuilder == null) {
            appBuilder = TrackProto.EventInfo.DEFAULT_INSTANCE.toBuilder();
        }
        fn.invoke(appBuilder);
        TrackProto.EventInfo.Builder appBuilder = this.appBuilder;

        TrackProto.TrackEvent.Builder target = builder;
        c0<TrackProto.EventInfo, TrackProto.EventInfo.Builder, Object> field = target.eventFieldBuilder;
        TrackProto.EventInfo payload = appBuilder.build();
        // When a field builder exists, the value must go through it. Otherwise the plain field is
        // set and onChanged is raised.
        if (field == null) {
            target.event = payload;
            target.onChanged();
        } else {
            field.f(payload);
        }
    }

    public final void editNetwork(Function1 fn) {
        if (networkBuilder == null) {
            networkBuilder = TrackProto.NetworkInfo.DEFAULT_INSTANCE.toBuilder();
        }
        fn.invoke(networkBuilder);
        TrackProto.NetworkInfo.Builder builder = this.networkBuilder;

        TrackProto.TrackEvent.Builder target = this.builder;
        c0<TrackProto.NetworkInfo, TrackProto.NetworkInfo.Builder, Object> field = target.networkFieldBuilder;
        if (field == null) {
            target.network = builder.build();
            target.onChanged();
        } else {
            field.f(builder.build());
        }
    }

    /**
     * Unlike the other edit methods, this builds partially and throws if the TraceInfo lacks
     * required fields.
     */
    public final void editTrace(Function1 fn) {
        if (traceBuilder == null) {
            traceBuilder = TrackProto.TraceInfo.DEFAULT_INSTANCE.toBuilder();
        }
        fn.invoke(traceBuilder);
        TrackProto.TraceInfo trace = traceBuilder.buildPartial();
        if (!trace.isInitialized()) {
            throw xytrack.com.google.protobuf.a_2.a_3.q(trace);
        }
        builder.trace = trace;
        builder.onChanged();
    }

    /**
     * Listeners fire before the record is prepared and queued. A listener that throws stops the
     * send.
     */
    public final void send() {
        LinkedBlockingDeque<TrackerRecord> events = EventTracker.events;
        // pageName fills the record's eventName slot. The record holds this builder itself, so
        // edits after send change the queued record.
        TrackerRecord record = new TrackerRecord(builder, mode, eventType, TrackType.TRACK, Environment2.PROD, pageName, payload);
        for (TrackListener listener : ListenerList.listeners) {
            listener.onTrack();
        }
        ExecutorService executor = UbtTracker.executor;
        UbtTracker.Dispatcher2.prepareEvent(record);
        EventTracker.events.add(record);
    }
}
