package app.threadpool;

/** A task's owner that wants to know when its pool task is cancelled. */
public interface TaskCancelListener {
    void onTaskCancelled();
}
