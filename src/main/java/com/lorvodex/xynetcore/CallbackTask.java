package com.lorvodex.xynetcore;

import com.lorvodex.xynetcore.common.TaskProperties;

import app.netcore.ipc.TaskCallback;

/**
 * Pairs task properties with the IPC callback that receives its result.
 */
public final class CallbackTask extends TaskBase {
    public final TaskCallback callback;

    public CallbackTask(TaskProperties task, TaskCallback taskCallback) {
        super(task);
        this.callback = taskCallback;
    }
}
