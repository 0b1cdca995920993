package routing;

import java.util.HashMap;

import app.tracker.TrackEventType;
import app.tracker.TrackerRecord;
import tracking.TrackEventListener;
import trackproto.TrackProto;

/**
 * Routes a finished record to the listener registered for a route id (test channels and traced
 * records each have their own); route answers that listener, or null when none is registered.
 */
public final class EventRouter {
    public static final int defaultRoute = 0;
    public static final HashMap<Integer, TrackEventListener> routes = new HashMap<>();

    public static synchronized void register(int routeId, TrackEventListener listener) {
        routes.put(routeId, listener);
    }

    public static TrackEventListener route(TrackerRecord record, TrackProto.TrackEvent event, int routeId) {
        TrackEventListener listener;
        synchronized (EventRouter.class) {
            listener = routes.get(routeId);
        }
        if (listener != null) {
            listener.onTrackEvent(TrackEventType.EVENT_TYPE_TRACKER, event, event.toByteArray(), record.mode, record.extra);
        }
        return listener;
    }
}
