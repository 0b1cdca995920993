package app.monitor;

public class Plugin {
    public PluginState state = PluginState.PLUGIN_UNKNOWN;

    /**
     * Subclasses override this; the default gives "Unknown".
     */
    public String getTypeName() {
        return ResourceType.Unknown.name();
    }

    /**
     * Told when one of the plugin's probes raised its water level, before the registry's listeners.
     */
    public void onWaterLevelTriggered() {
    }

    public final boolean isStarted() {
        return this.state == PluginState.PLUGIN_STARTED;
    }

    /**
     * PLUGIN_DESTROYED counts as neither started nor inactive.
     */
    public final boolean isInactive() {
        PluginState pluginState = this.state;
        return pluginState == PluginState.PLUGIN_STOPPED || pluginState == PluginState.PLUGIN_INITED || pluginState == PluginState.PLUGIN_UNKNOWN;
    }
}
