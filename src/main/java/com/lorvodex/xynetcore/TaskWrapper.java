/*
 * Builds a Mars StnLogic.Task from a CallbackTask's properties and keeps both, and formats the
 * task's identifiers into a log line. describe catches exceptions from the getters, logs them and
 * returns whatever was built so far.
 */
package com.lorvodex.xynetcore;

import com.tencent.mars.stn.StnLogic;

import app.log.AppLogger;

public final class TaskWrapper {
    public final TaskBase task;
    public final StnLogic.Task stnTask;

    public TaskWrapper(CallbackTask callbackTask) {
        this.task = callbackTask;
        // The first argument is always 2 and the path empty; only the task type varies per task.
        this.stnTask = new StnLogic.Task(2, this.task.properties.getTaskType(), "", null);
        this.stnTask.sendOnly = this.task.properties.getRepeatable();
        // Priority sets both serverProcessCost and totalTimeout, so the two always match.
        this.stnTask.serverProcessCost = this.task.properties.getPriority();
        this.stnTask.totalTimeout = this.task.properties.getPriority();
        this.stnTask.needAuthed = this.task.properties.getWifiOnly();
        this.stnTask.networkStatusSensitive = this.task.properties.getBackground();
        this.stnTask.retryCount = this.task.properties.getRetryLimit();
        this.stnTask.bizName = this.task.properties.getName();
    }

    public final String describe() {
        TaskBase task = this.task;
        StringBuilder sb = new StringBuilder("");
        // Appending stops at the first exception, so a partial line such as "buziId:5, taskid:"
        // can be returned.
        try {
            sb.append("buziId:");
            sb.append(task.properties.getTaskType());
            sb.append(", taskid:");
            sb.append(task.status);
            sb.append(", type:");
            sb.append(task.properties.getExtra());
            sb.append(", traceId:");
            sb.append(task.properties.getTaskId());
        } catch (Exception e) {
            AppLogger.info("TaskWrapper", "getBaseTaskInfo error: " + e);
        }
        return sb.toString();
    }
}
