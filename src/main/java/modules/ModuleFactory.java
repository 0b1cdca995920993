package modules;

/**
 * Makes the network module from the dependencies that the container holds.
 */
public interface ModuleFactory {
    Object createNetworkModule(ModuleContainer container);
}
