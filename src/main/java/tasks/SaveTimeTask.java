/*
 * Task named saveTaskExeTimeInfo. When executed, it wraps its flush action in a
 * RunnableWrapperTask under the same name and hands it to ThreadManager on the executor kind given
 * at construction.
 */
package tasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.model.stats.TaskMonitor;
import app.threading.ThreadPriority;

import perf.FlushAction;

import task.RunnableTask;
import task.RunnableWrapperTask;

import app.threadpool.ExecutorKind;

public final class SaveTimeTask extends RunnableTask {
    public final String name;
    public final Function0<Unit> action;
    public final ExecutorKind scheduler;

    public SaveTimeTask(ExecutorKind executorKind, FlushAction flushAction) {
        super("saveTaskExeTimeInfo", ThreadPriority.NORMAL);
        name = "saveTaskExeTimeInfo";
        action = flushAction;
        scheduler = executorKind;
    }

    @Override
    public final void execute() {
        TaskMonitor taskMonitor = ThreadManager.taskMonitor;
        ThreadManager.executeByTaskType(new RunnableWrapperTask(action, name), scheduler);
    }
}
