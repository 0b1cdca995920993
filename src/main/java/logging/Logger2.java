package logging;

import app.log.AppLogger;

/**
 * The upload SDK's logger (SdkHelper.logger and the uploader's holders): a line under a tag at
 * info or warning level, and a caught exception under a tag.
 */
public final class Logger2 {

    public void i(String tag, String msg) {
        AppLogger.info(tag, msg);
    }

    public void info(String tag, String msg) {
        AppLogger.info(tag, msg);
    }

    public void warn(String tag, String msg) {
        AppLogger.warn(tag, msg);
    }

    /** The tracker's lines (UbtTracker): a record taken up, and its serialisation begun and ended. */
    public static void logEvent(app.tracker.TrackerRecord record) {
        AppLogger.info("Tracker-UBT", "event " + record.source + " " + record.pageName);
    }

    public static void logStart(app.tracker.TrackerRecord record) {
        AppLogger.info("Tracker-UBT", "serialize " + record.source);
    }

    public static void logFinish(app.tracker.TrackerRecord record, Long startTime, boolean success) {
        AppLogger.info("Tracker-UBT", "serialized " + record.source + " ok=" + success + " in " + (System.currentTimeMillis() - startTime) + "ms");
    }

    public static void logThrowable(String tag, Throwable throwable) {
        AppLogger.error(tag, throwable);
    }
}
