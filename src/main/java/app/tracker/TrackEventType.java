/*
 * Categories of tracked events, each with a type name string read through getTypeName;
 * EventBuilder starts at EVENT_TYPE_TRACKER.
 */
package app.tracker;

public enum TrackEventType {
    EVENT_TYPE_TRACKER("new-tracker"),
    EVENT_TYPE_APM("apm"),
    EVENT_TYPE_HYBRID("hybrid"),
    EVENT_TYPE_RECR("recr");

    private String typeName;
    TrackEventType(String name) {
        this.typeName = name;
    }

    public String getTypeName() {
        return typeName;
    }
}
