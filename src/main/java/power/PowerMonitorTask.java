/*
 * Recurring task: each run schedules this same task again on the serial executor after 1,800,000
 * ms (30 minutes), so it keeps recurring until cancelled.
 */
package power;

import app.model.stats.TaskMonitor;
import app.threadpool.ExecutorKind;
import task.RunnableTask;
import tasks.ThreadManager;

public final class PowerMonitorTask extends RunnableTask {
    public PowerMonitorTask() {
        super("PowerMonitor", app.threading.ThreadPriority.NORMAL);
    }

    @Override
    public void execute() {
        TaskMonitor taskMonitor = ThreadManager.taskMonitor;
        ThreadManager.executeDelayed(this, ExecutorKind.SERIAL, 1800000L);
    }
}
