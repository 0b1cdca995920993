package env;

/**
 * The tracking environment of the RN container's reports (app.track.ReactModuleTrack): in
 * log-only mode each report is written to the local log instead of being posted as an event.
 * Reports are posted unless log-only mode is turned on.
 */
public final class TrackEnv {
    public static volatile boolean logOnly;

    public static boolean isLogOnly() {
        return logOnly;
    }
}
