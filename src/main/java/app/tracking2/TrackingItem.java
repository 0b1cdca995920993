package app.tracking2;

/**
 * An entry of TrackingRegistry, visited by the tracker while it completes each record.
 */
public abstract class TrackingItem {
}
