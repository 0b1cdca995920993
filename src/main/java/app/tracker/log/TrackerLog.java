package app.tracker.log;

import logging.Logger;

/**
 * The tracker's logger, written from its caller tracker2.TrackerSetup; its lines go under the tag
 * UbtTracker's own lines use.
 */
public final class TrackerLog {
    public static final Logger logger = new Logger("Tracker-UBT");
}
