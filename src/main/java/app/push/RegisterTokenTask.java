package app.push;

import task.RunnableTask;

public final class RegisterTokenTask extends RunnableTask {
    /**
     * Same constructor arguments as the task scheduleRegister submits.
     */
    public RegisterTokenTask() {
        super("regToken", null, 2, null);
    }

    // 注销推送设备
    @Override
    public final void execute() {
        PushRegistrar.unregisterPush();
    }
}
