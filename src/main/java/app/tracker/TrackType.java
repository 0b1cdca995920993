/*
 * How an event was produced, each with a label and an int value; AutoTrackChecker flags mixing
 * them on one point id.
 */
package app.tracker;

public enum TrackType {
    TRACK("手动埋点", 0),
    AUTO_TRACK("自动埋点", 1),
    HYBRID_TRACK("前端埋点", 2);

    private final String typeName;
    private final int value;

    TrackType(String typeName, int value) {
        this.typeName = typeName;
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
