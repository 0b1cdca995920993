package flags;

/** The switch RN font loading reads before it reports its errors and load cost (written from app/json/values/RemoteFontUtils). */
public final class FeatureFlags {
    public static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }
}
