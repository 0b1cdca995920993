package app.config3;

import kotlin.NoWhenBranchMatchedException;

import config3.ConfigLoader;
import config3.ConfigManager;
import config3.ConfigEnvironment;

public final class ConfigStoreFactory implements ConfigLoader {

    public final ConfigManager storeProvider;

    public ConfigStoreFactory(ConfigManager storeProvider) {
        this.storeProvider = storeProvider;
    }

    /**
     * Environment to config store implementation.
     */
    @Override
    public final ConfigStore load(ConfigEnvironment environment) {
        // All three environments get the same store type. Any other value throws
        // NoWhenBranchMatchedException, so new ConfigEnvironment constants need a case here.
        switch (environment) {
            case PRODUCTION:
                return new ConfigStore(environment, storeProvider);

            case DEVELOPMENT:
                return new ConfigStore(environment, storeProvider);

            case VERSION:
                return new ConfigStore(environment, storeProvider);

            default:
                throw new NoWhenBranchMatchedException();
        }
    }

}
