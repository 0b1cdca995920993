package tracker;

/** The app's one tracker. */
public final class TrackerFactory {
    private static final Tracker TRACKER = new Tracker();

    public static Tracker getTracker() {
        return TRACKER;
    }
}
