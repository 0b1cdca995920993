package app.tracker;

import app.proto.Messages;

public final class TrackerEvent {
    public final String eventName;
    public final Messages.Request2.Builder builder;
    public String uuid;
    public ProtocolType type;

    /**
     * uuid starts empty until a session id generator assigns it. builder starts from an empty
     * Request2.
     */
    public TrackerEvent(String name, ProtocolType type) {
        this.eventName = name;
        this.type = type;
        this.builder = Messages.Request2.newBuilder();
        this.uuid = "";
    }

    public TrackerEvent() {
        this("", ProtocolType.PB);
    }
}
