package trackerconfig;

/**
 * The tracker's settings, one instance for the app: the city and the build id that the tracker's
 * app records carry (empty until the app sets them).
 */
public final class TrackerConfig {
    private static final TrackerConfig INSTANCE = new TrackerConfig();

    public String city = "";
    public String buildId = "";
    // The app's session-info provider; the tracker's app stamp needs it set.
    public SessionInfoProvider provider;

    /** What the app tells the tracker about its session (appcore.AnalyticsSessionInfo). */
    public interface SessionInfoProvider {
        void clear();

        tracker.AppMode getAppMode();

        void getLaunchId();

        tracker.NetworkType getNetworkType();

        String getSessionId();

        void getUserGroupId();

        String getUserId();
    }

    private TrackerConfig() {
    }

    public static TrackerConfig getInstance() {
        return INSTANCE;
    }
}
