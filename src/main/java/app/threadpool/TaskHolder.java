/*
 * Holds a single RunnableTask, given as a SaveTimeTask; TaskRegistry's queues store these holders.
 */
package app.threadpool;

import task.RunnableTask;
import tasks.SaveTimeTask;

public final class TaskHolder {

    public final RunnableTask delegate;

    public TaskHolder(SaveTimeTask delegate) {
        this.delegate = delegate;
    }
}
