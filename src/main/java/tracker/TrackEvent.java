package tracker;

import java.util.Map;

import red.data.platform.tracker_lite.TrackLite;

/** One tracking event: where it was raised (page and element), what happened, and its parameters. */
public final class TrackEvent {
    public enum Platform { NATIVE }

    public Platform platform = Platform.NATIVE;
    public int pointId;
    public String pageName = "";
    public String elementName = "";
    public TrackLite.TrackAction action;
    public Map<String, Object> params;
}
