// Stand-in for the in-house tracking SDK's click binder (a private library, not served): a view bound
// with an action and a point id reports each of its clicks to the tracker, with the value the
// caller's function gives at that moment; the view's own click listener is left as it is.
package tracking;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import red.data.platform.tracker_lite.TrackLite;
import tracker.TrackEvent;
import tracker.Tracker;
import tracker.TrackerFactory;

public final class ClickTracker {
    private ClickTracker() {
    }

    public static void bind(View view, TrackLite.TrackAction action, int pointId, Function0<?> data) {
        // A click sends TYPE_VIEW_CLICKED through the view's accessibility delegate (View.performClick).
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void sendAccessibilityEvent(View host, int eventType) {
                super.sendAccessibilityEvent(host, eventType);
                if (eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("data", data.invoke());
                    TrackEvent event = new TrackEvent();
                    event.source = TrackEvent.TrackSource.NATIVE;
                    event.pointId = pointId;
                    event.action = action;
                    event.params = params;
                    Tracker tracker = TrackerFactory.getTracker();
                    tracker.track(event);
                }
            }
        });
    }
}
