package config3;

/**
 * Loads remote configuration for the given environment.
 */
public interface ConfigLoader {
    /**
     * The environment, e.g. PRODUCTION or DEVELOPMENT, selects which config is loaded.
     */
    ConfigStore load(ConfigEnvironment environment);
}
