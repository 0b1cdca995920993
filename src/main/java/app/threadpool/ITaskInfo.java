package app.threadpool;

import taskstats.TaskStats;

/** A runnable that a pool executor can time: its record and the pool it was made for. */
public interface ITaskInfo {
    TaskStats getStats();

    String getPoolName();
}
