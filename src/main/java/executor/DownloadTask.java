/*
 * Adapts a plain Runnable into a RunnableTask named "download" at NORMAL priority; execute just
 * runs it.
 */
package executor;

import app.threading.ThreadPriority;

import task.RunnableTask;

public final class DownloadTask extends RunnableTask {

    public final Runnable runnable;

    public DownloadTask(Runnable runnable){
        super("download", ThreadPriority.NORMAL);
        this.runnable = runnable;
    }
    @Override public void execute() {
        runnable.run();
    }
}
