package threshold;

import app.monitor.WaterLevel;

/**
 * A probe's three bounds (low, critical, complete; bound by Gson in the subclasses): a value at or
 * past a bound is at that bound's water level.
 */
public abstract class Threshold {
    public abstract float getLowLevel();

    public abstract float getCriticalLevel();

    public abstract float getCompleteLevel();

    public final WaterLevel evaluate(float value) {
        if (value >= getCompleteLevel()) {
            return WaterLevel.WATER_LEVEL_COMPLETE;
        }
        if (value >= getCriticalLevel()) {
            return WaterLevel.WATER_LEVEL_CRITICAL;
        }
        if (value >= getLowLevel()) {
            return WaterLevel.WATER_LEVEL_WARNING;
        }
        return WaterLevel.WATER_LEVEL_NORMAL;
    }
}
