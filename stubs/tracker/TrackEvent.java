// Stand-in for the in-house tracking SDK's event (a private library, not served): the fields that
// the app's code fills before handing the event to a Tracker.
package tracker;

import java.util.Map;

import red.data.platform.tracker_lite.TrackLite;

public final class TrackEvent {
    public enum TrackSource {
        NATIVE
    }

    public TrackSource source;
    public int pointId;
    public String pageName;
    public String elementName;
    public TrackLite.TrackAction action;
    public Map params;

    @Override
    public String toString() {
        return "TrackEvent{" + source + " " + pointId + " " + pageName + "/" + elementName + " " + action + " " + params + "}";
    }
}
