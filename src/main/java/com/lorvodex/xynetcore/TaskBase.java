package com.lorvodex.xynetcore;

import com.lorvodex.xynetcore.common.TaskProperties;

public abstract class TaskBase {
    public int status;
    /** The id that StnLogic.startTask gave the task; stopTask takes it. */
    public int taskId;
    public final TaskProperties properties;
    public TaskBase(TaskProperties properties) {
        this.properties = properties;
    }
}
