package converter;

import java.util.ArrayList;

import app.tracker.TrackerRecord;
import app.tracking2.TrackingListener;

/**
 * The tracker's shared record converter: each record UbtTracker intercepts is handed on to the
 * registered listeners (items), in order.
 */
public final class EventConverter {
    public final ArrayList<TrackingListener> items = new ArrayList<>();

    public synchronized void accept(TrackerRecord record) {
        for (TrackingListener item : items) {
            item.run();
        }
    }
}
