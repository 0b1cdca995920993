package config3;

import configdata.ConfigData;

/**
 * Loads remote configuration for the given environment.
 */
public interface ConfigLoader {
    /**
     * The environment, e.g. PRODUCTION or DEVELOPMENT, selects which config is loaded.
     */
    ConfigData load(Environment2 environment);
}
