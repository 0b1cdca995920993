package storage;

import app.monitor.Plugin;
import app.monitor.ResourceType;

/**
 * The resource monitor's storage plugin: the plugin that app.memory.strategy.StorageCheckStrategy
 * checks free storage for.
 */
public class StorageMonitor extends Plugin {
    @Override
    public String getTypeName() {
        return ResourceType.Storage.name();
    }
}
