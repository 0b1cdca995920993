package logging;

import app.log.AppLogger;

/**
 * A line logger under one tag (the tracker's, app.tracker.log.TrackerLog.logger), written from its
 * caller tracker2.TrackerSetup: each line at info level.
 */
public final class Logger {
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void log(String msg) {
        AppLogger.info(tag, msg);
    }
}
