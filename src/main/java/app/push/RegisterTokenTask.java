/*
 * Background task at normal priority, named regToken, whose run unbinds the push device.
 */
package app.push;

import app.threading.ThreadPriority;
import task.RunnableTask;

public final class RegisterTokenTask extends RunnableTask {
    public RegisterTokenTask() {
        super("regToken", ThreadPriority.NORMAL);
    }

    // 注销推送设备
    @Override
    public final void execute() {
        PushRegistrar.unregisterPush();
    }
}
