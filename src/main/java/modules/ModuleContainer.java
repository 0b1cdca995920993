package modules;

/**
 * Holds the dependencies that a module factory hands to the modules it makes, one per type.
 */
public interface ModuleContainer {
    <T> T get(Class<T> type);
}
