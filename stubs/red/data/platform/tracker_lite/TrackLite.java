// Stand-in for the vendor's TrackLite analytics SDK (not served): the action types that the app's
// events carry, and track(), which writes each event to android.util.Log instead of sending it.
package red.data.platform.tracker_lite;

import android.util.Log;

import java.util.Map;

public final class TrackLite {
    public enum TrackAction { IMPRESSION, CLICK, PAGE_VIEW, PAGE_END }

    public static final TrackLite INSTANCE = new TrackLite();

    public void track(int pointId, String page, String element, TrackAction action, Map<String, Object> params) {
        Log.i("TrackLite", pointId + " " + page + " " + element + " " + action + " " + params);
    }
}
