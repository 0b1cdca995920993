/*
 * Monitoring plugin for the POWER resource type that follows app visibility: a foreground event
 * starts it and a background event stops it. The monitor task is created lazily through
 * PowerTaskFactory, so start and onBackground share one instance. Sharing that instance is what
 * lets cancelTask stop the task that start queued. The state checks keep repeated foreground
 * events from queuing extra copies.
 */
package power;

import android.app.Activity;

import app.log.AppLogger;
import app.monitor.Plugin;
import app.monitor.PluginState;
import app.monitor.ResourceType;
import com.lorvodex.utils.XYUtilsCenter;
import kotlin.Lazy;
import kotlin.LazyKt;
import tasks.ThreadManager;

public final class PowerPlugin extends Plugin implements XYUtilsCenter.AppStatusListener {
    
    public final Lazy<PowerMonitorTask> lazyTask;

    public PowerPlugin() {
        this.lazyTask = LazyKt.lazy(PowerTaskFactory.INSTANCE);
    }

    @Override
    public String getTypeName() {
        return ResourceType.POWER.name();
    }

    @Override
    public void onForeground(Activity activity) {
        start();
    }

    /**
     * An inactive plugin is set to started and its task goes on the serial executor, where it
     * re-queues itself every 30 minutes until onBackground cancels it.
     */
    public final void start() {
        if (isInactive()) {
            this.state = PluginState.PLUGIN_STARTED;
            ThreadManager.executeSerial(this.lazyTask.getValue());
            AppLogger.debug("Scalpel.PowerPlugin", "start");
        }
    }

    @Override
    public void onBackground() {
        // Only a started plugin stops; it is marked stopped before cancelling, so a later
        // foreground event can start it again.
        if (isStarted()) {
            this.state = PluginState.PLUGIN_STOPPED;
            PowerMonitorTask task = (PowerMonitorTask) this.lazyTask.getValue();
            ThreadManager.cancelTask(task);
            AppLogger.debug("Scalpel.PowerPlugin", "stop");
        }
    }
}
