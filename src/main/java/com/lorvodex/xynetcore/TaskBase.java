package com.lorvodex.xynetcore;

import com.lorvodex.xynetcore.common.TaskProperties;

public abstract class TaskBase {
    public int status;
    public final TaskProperties properties;
    public TaskBase(TaskProperties properties) {
        this.properties = properties;
    }
}
