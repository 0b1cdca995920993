/*
 * Ties a CPU monitor plugin's state to app visibility. Going to the background moves a started
 * plugin to stopped. Coming to the foreground moves an inactive plugin to started, but only while
 * WaterLevelRegistry.enabled is set. The plugin reports its type as the CPU resource name.
 */
package monitor;

import android.app.Activity;

import com.lorvodex.utils.XYUtilsCenter;

import app.monitor.Plugin;
import app.monitor.PluginState;
import app.monitor.ResourceType;
import app.monitor.WaterLevelRegistry;

public final class CpuMonitorPlugin extends Plugin implements XYUtilsCenter.AppStatusListener {
    @Override
    public final void onBackground() {
        if (isStarted()) {
            state = PluginState.PLUGIN_STOPPED;
            return;
        }
    }

    @Override
    public final void onForeground(Activity activity) {
        if (WaterLevelRegistry.enabled && isInactive()) {
            state = PluginState.PLUGIN_STARTED;
            return;
        }
    }

    @Override
    public final String getTypeName() {
        return ResourceType.CPU.name();
    }
}
