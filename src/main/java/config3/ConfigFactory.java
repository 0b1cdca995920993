package config3;

import configapi.ConfigApi;

/**
 * Factory for building config objects.
 */
public interface ConfigFactory {
    /**
     * Builds the ConfigApi instance that callers use for config access.
     */
    ConfigApi create();
}
