// Stand-in for the in-house tracking SDK's event (a private library, not served): the fields that
// the app's code fills before handing the event to a Tracker.
package tracker;

import java.util.Map;

import red.data.platform.tracker_lite.TrackLite;

public final class TrackEvent {
    public enum TrackSource {
        NATIVE
    }

    public enum Platform {
        NATIVE
    }

    public TrackSource source;
    public Platform platform;
    public int pointId;
    public String pageName;
    public String elementName;
    public String page;
    public String module;
    public TrackLite.TrackAction action;
    public Map<String, ?> params;
    public String extra;

    @Override
    public String toString() {
        return "TrackEvent{" + (source != null ? source : platform) + " " + pointId + " "
                + (pageName != null ? pageName : page) + "/" + (elementName != null ? elementName : module)
                + " " + action + " " + params + (extra != null ? " " + extra : "") + "}";
    }
}
