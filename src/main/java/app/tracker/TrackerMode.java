/*
 * Delivery modes for records; EventBuilder and TrackerRecord's mask defaults use TRACKER_CACHE.
 */
package app.tracker;

public enum TrackerMode {
    TRACKER_SIGNALE,
    TRACKER_CACHE,
    TRACKER_SYNC
}
