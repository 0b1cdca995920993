package app.monitor;

import java.util.ArrayList;

/**
 * The shared instance serves as the monitor for synchronized blocks.
 * It is the resource monitor's registry: its plugins (found by their type name, a ResourceType
 * name), whether it is set up, and the listeners told of each sample (onTick) and of each raised
 * water level (onTrigger).
 */
public final class WaterLevelRegistry {
    public static final WaterLevelRegistry lock = new WaterLevelRegistry();
    public static final ArrayList<Plugin> plugins;
    public static final ArrayList<WaterLevelListener> listeners = new ArrayList<>();
    public static volatile boolean enabled;

    static {
        plugins = new ArrayList<>();
    }

    /** The registered plugin of that type name, or null. */
    public static Plugin findPlugin(String typeName) {
        synchronized (lock) {
            for (Plugin plugin : plugins) {
                if (plugin.getTypeName().equals(typeName)) {
                    return plugin;
                }
            }
        }
        return null;
    }
}
