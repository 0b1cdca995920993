package config3;

import java.util.Map;

/**
 * Abstraction over the remote config data store.
 */
public interface ConfigStore {
    Map<String, String> getAll();

    String getString(String key, String defaultValue);

    Editor edit();

    /**
     * putString and remove return the Editor so calls can be chained.
     */
    interface Editor {
        Editor putString(String key, String value);

        Editor remove(String key);

        boolean commit();
    }
}
