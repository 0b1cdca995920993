/*
 * Executor that can also cancel a dispatcher task it has queued.
 */
package executor;

import java.util.concurrent.Executor;

import app.component.TaskDispatcher;

public interface MainExecutor extends Executor {
    void removeTask(TaskDispatcher.DispatchTask task);
}
