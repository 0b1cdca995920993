/*
 * Three config environments; ConfigLoader.load opens a store for one of them.
 */
package config3;

public enum ConfigEnvironment {
    PRODUCTION,
    DEVELOPMENT,
    VERSION
}
