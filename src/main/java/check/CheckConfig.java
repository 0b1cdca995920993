package check;

/**
 * How one white-screen capture runs (the "android_white_screen_config" settings): enabled is its
 * uiThread switch (capture on the UI thread), level its capture type.
 */
public final class CheckConfig {
    public final boolean enabled;
    public final int level;

    public CheckConfig(boolean enabled, int level) {
        this.enabled = enabled;
        this.level = level;
    }
}
