package hub;

import tracking.TrackSession;

/**
 * Holds the tracker's session (its listener, the page types whose trace timing is reset, and the
 * stream of published records), made on first use.
 */
public final class TrackerHub {
    private static volatile TrackSession session;

    public static TrackSession get() {
        if (session == null) {
            synchronized (TrackerHub.class) {
                if (session == null) {
                    session = new TrackSession();
                }
            }
        }
        return session;
    }
}
