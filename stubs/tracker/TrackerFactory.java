// Stand-in for the in-house tracking SDK's entry point (a private library, not served): one shared
// Tracker.
package tracker;

public final class TrackerFactory {
    private static final Tracker TRACKER = Tracker.instance;

    private TrackerFactory() {
    }

    public static Tracker getTracker() {
        return TRACKER;
    }
}
