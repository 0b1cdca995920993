package registry;

/**
 * The tracker's debug logger, touched by UbtTracker before a record is routed.
 */
public final class TrackDebugLogger {
    public static final TrackDebugLogger INSTANCE = new TrackDebugLogger();
}
