/*
 * Sets the state of a CpuMonitorPlugin directly, or turns on WaterLevelRegistry.enabled, and
 * checks the state the plugin reaches after onBackground or onForeground.
 */
package monitor

import android.app.Activity
import app.monitor.PluginState
import app.monitor.WaterLevelRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The resource monitor's CPU plugin, as the app's foreground and background changes reach it.
 */
@RunWith(RobolectricTestRunner::class)
class CpuMonitorPluginTest {

    @Test
    fun aStartedPluginStopsInTheBackground() {
        val plugin = CpuMonitorPlugin()
        plugin.state = PluginState.PLUGIN_STARTED
        plugin.onBackground()
        assertEquals(PluginState.PLUGIN_STOPPED, plugin.state)
    }

    @Test
    fun anInactivePluginStartsInTheForegroundOfAnEnabledMonitor() {
        val plugin = CpuMonitorPlugin()
        // A global flag, reset in finally so that later tests see it off even if onForeground
        // throws.
        WaterLevelRegistry.enabled = true
        try {
            // The activity is only built, not created; it serves as the foreground activity handed
            // in.
            plugin.onForeground(Robolectric.buildActivity(Activity::class.java).get())
        } finally {
            WaterLevelRegistry.enabled = false
        }
        assertEquals(PluginState.PLUGIN_STARTED, plugin.state)
    }
}
