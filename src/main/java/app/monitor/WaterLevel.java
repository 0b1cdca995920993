/*
 * Levels a WaterLevelProbe reports, declared from UNKNOWN and IDLE up to COMPLETE.
 */
package app.monitor;

public enum WaterLevel {
    WATER_LEVEL_UNKNOWN,
    WATER_LEVEL_IDLE,
    WATER_LEVEL_NORMAL,
    WATER_LEVEL_WARNING,
    WATER_LEVEL_CRITICAL,
    WATER_LEVEL_COMPLETE
}
