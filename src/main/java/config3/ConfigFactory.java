package config3;

/**
 * Factory for building config objects.
 */
public interface ConfigFactory {
    /**
     * Builds the RemoteFetcher that callers use for config access.
     */
    RemoteFetcher create();
}
