package app.network6;

import app.solmevan.NqeConfig;

/**
 * Holds the settings that network quality estimation reads (NetworkQualityDetector.defaultConfig):
 * off until a config turns tracing or probing on.
 */
public final class NetworkConfigHolder {
    public static final NetworkConfigHolder DEFAULT = new NetworkConfigHolder();

    public volatile NqeConfig config = new NqeConfig();
}
