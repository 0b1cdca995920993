package app.plugin;

/**
 * Answers one bridge call: the plugin's handler hands its {@link PluginResult} to onResult.
 */
public interface ResultCallback {
    void onResult(PluginResult result);
}
