/*
 * Marks a record as a production TRACK event. If the record has a builder, it is prepared through
 * UbtTracker's dispatcher and appended to EventTracker.startEvents, where it is stored until the
 * tracker center is ready. A record without a builder is logged and dropped.
 */
package tracker2;

import app.tracker.TrackerEnvironment;
import app.tracker.TrackerRecord;
import app.tracker.TrackType;
import app.tracker.UbtTracker;
import app.tracker2.EventTracker;
import app.tracker.center.TrackerCenter;
import app.tracker.log.TrackerLog;
import logging.Logger;

import java.util.concurrent.ExecutorService;

public final class TrackerSetup {
    public static final Logger logger = TrackerLog.logger;

    public static void initTracker(TrackerRecord event) {
        event.trackType = TrackType.TRACK;
        event.environment = TrackerEnvironment.PROD;
        // Type and environment are set before this check, so even a rejected record is left
        // modified.
        if (event.builder == null) {
            logger.log("please setting the right tracker data.");
            return;
        }
        ExecutorService executor = UbtTracker.executor;
        UbtTracker.RecordDispatcher.prepareEvent(event);
        TrackerCenter.getInstance();
        EventTracker.startEvents.add(event);
        logger.log("tracker center is not ready,the data will be stored.");
    }
}
