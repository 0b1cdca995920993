package lbs;

/**
 * Built through ConfigSyncInit for LbsState.configSyncLazy.
 */
public final class ConfigSync {

    public ConfigSync() {
        // Only reads the current config; nothing else is done here.
        LbsRetryConfig config = LbsState.config;
        LbsRetryConfig lbsConfig = LbsState.config;
    }
}
