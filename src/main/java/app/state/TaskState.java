/*
 * Mutable per-task record holding a name, a request id (-1 until set) and a cancel flag.
 */
package app.state;

/**
 * 任务状态
 */
public final class TaskState {
    public String bizName;
    public int requestId = -1;
    public boolean cancelled = false;
}
