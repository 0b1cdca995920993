/*
 * Exposes a single accessor that returns a LocationService as the configuration object.
 */
package config;

import location.LocationService;

public interface ConfigProvider {
    LocationService getConfig();
}
