/*
 * Prepares tracker events and queues them. Each report first assigns the event an id through one
 * of two generators, chosen by a bug-fix setting. For protobuf events it then stamps the time,
 * track id and event name into a TrackProto event set on the request builder. Every reported event
 * ends up on finishedEvents.
 */
package app.tracker2;

import android.annotation.SuppressLint;

import java.util.concurrent.LinkedBlockingDeque;

import app.memory.settings.SettingsHolder;
import app.tracker.ProtocolType;
import app.tracker.SafeSessionIdGenerator;
import app.tracker.SessionIdGenerator;
import app.tracker.TrackerEvent;
import app.tracker.TrackerRecord;
import app.proto.Messages;
import trackproto.TrackProto;

/**
 * Event tracker: assigns an id to each event, fills in protobuf event
 * details and queues the event.
 */
@SuppressLint("StaticFieldLeak")
public final class EventTracker {

    public static final LinkedBlockingDeque<TrackerRecord> startEvents = new LinkedBlockingDeque<>();
    public static final LinkedBlockingDeque<TrackerEvent> finishedEvents = new LinkedBlockingDeque<>();

    public static void report(TrackerEvent event) {
        boolean safeMode = SettingsHolder.settings.getBugFix().getAddGenUuidRetry();

        // Both generators are constructed, but only the one selected by the setting is invoked.
        SafeSessionIdGenerator safeSessionIdGen = new SafeSessionIdGenerator(event);
        SessionIdGenerator defaultSessionIdGen = new SessionIdGenerator(event);

        if (safeMode) {
            safeSessionIdGen.invoke();
        } else {
            defaultSessionIdGen.invoke();
        }

        if (event.type == ProtocolType.PB) {
            TrackProto.Event.Builder builder = TrackProto.Event.newBuilder();
            // The millisecond clock times 1000 gives microseconds at millisecond resolution, e.g.
            // 1,700 ms becomes 1,700,000.
            long time = System.currentTimeMillis() * 1000;
            builder.setTimeInMicrosecond(time);
            String uuid = event.uuid;
            // A null uuid or event name becomes an empty string, because protobuf setters throw on
            // null.
            builder.setTrackId(uuid == null ? "" : uuid);
            String eventName = event.eventName;
            builder.setEvent(eventName != null ? eventName : "");
            Messages.Request2.Builder c2 = event.builder;
            c2.setAbParams(builder.build());
        }

        finishedEvents.add(event);
    }
}
