package app.tracker;

import apmproto.EventMessages;

public final class TrackerEvent {
    public final String eventName;
    public final EventMessages.ApmEvent.Builder builder;
    public String uuid;
    public ProtocolType type;

    /**
     * uuid starts empty until a session id generator assigns it. builder starts from the default
     * ApmEvent.
     */
    public TrackerEvent(String name, ProtocolType type) {
        this.eventName = name;
        this.type = type;
        this.builder = EventMessages.ApmEvent.DEFAULT_INSTANCE.toBuilder();
        this.uuid = "";
    }

    public TrackerEvent() {
        this("", ProtocolType.PB);
    }
}
