/*
 * Holds one process-wide XYConfigCenterImpl, created eagerly when this class loads.
 */
package config3;

public final class ConfigHolder {
    public static final XYConfigCenterImpl instance = new XYConfigCenterImpl();
}
