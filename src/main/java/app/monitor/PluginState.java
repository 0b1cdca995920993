/*
 * Lifecycle states of a plugin; Plugin starts out as PLUGIN_UNKNOWN.
 */
package app.monitor;

public enum PluginState {
    PLUGIN_INITED,
    PLUGIN_STARTED,
    PLUGIN_STOPPED,
    PLUGIN_DESTROYED,
    PLUGIN_UNKNOWN
}
