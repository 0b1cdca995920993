package app.monitor;

/**
 * A listener of the resource monitor (WaterLevelRegistry.listeners): told of each memory sample
 * and of each water level that a probe or a system trim callback raised.
 */
public interface WaterLevelListener {
    void onTrigger();

    void onTick();
}
