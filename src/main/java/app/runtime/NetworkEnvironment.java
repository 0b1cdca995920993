package app.runtime;

import app.config.ColdLaunchConfig;

/** The network layer's run-time settings; no cold-launch config until one is set. */
public final class NetworkEnvironment {
    public static final NetworkEnvironment current = new NetworkEnvironment();

    public ColdLaunchConfig coldLaunchConfig;

    public ColdLaunchConfig getColdLaunchConfig() {
        return coldLaunchConfig;
    }
}
