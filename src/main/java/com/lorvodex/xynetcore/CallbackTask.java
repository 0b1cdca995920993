/*
 * Pairs task properties, kept by TaskBase, with the app.netcore.ipc.TaskWrapper callback given at
 * construction; the local TaskWrapper builds its stn task from such an object.
 */
package com.lorvodex.xynetcore;

import com.lorvodex.xynetcore.common.TaskProperties;


public final class CallbackTask extends TaskBase {
    public final app.netcore.ipc.TaskWrapper callback;

    public CallbackTask(TaskProperties task, app.netcore.ipc.TaskWrapper taskCallback) {
        super(task);
        this.callback = taskCallback;
    }
}
