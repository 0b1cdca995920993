/*
 * Abstract probe bound to one Plugin at construction; subclasses compute its current WaterLevel.
 */
package app.monitor;

public abstract class WaterLevelProbe {
    public final Plugin plugin;

    public WaterLevelProbe(Plugin plugin) {
        this.plugin = plugin;
    }

    public abstract WaterLevel getWaterLevel();
}
