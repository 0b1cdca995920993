/*
 * Runs the return-params check for a bridge call as a NORMAL-priority task named
 * FendeNexReturnParamsExceptDetect. The task captures the context, module, method name and params
 * when it is constructed.
 */
package bridge;

import app.threading.ThreadPriority;

import com.facebook.react.bridge.ReactApplicationContext;

import task.RunnableTask;

import java.util.HashMap;

public final class ReturnParamsExceptDetectTask extends RunnableTask {

    public final Object params;
    public final String name;
    public final ReactApplicationContext reactContext;
    public final String moduleName;
    public final boolean flag;

    public ReturnParamsExceptDetectTask(ReactApplicationContext ctx, Object params, String name, String moduleName, boolean flag) {
        super("FendeNexReturnParamsExceptDetect", ThreadPriority.NORMAL);
        this.params = params;
        this.name = name;
        this.reactContext = ctx;
        this.moduleName = moduleName;
        this.flag = flag;
    }

    public void execute() {
        BridgeExceptDetectManager manager = BridgeExceptDetectManager.INSTANCE;
        HashMap map = manager.argsToHashMap(this.params, this.name);
        // The trailing true and the task name are the only differences from ArgsExceptDetectTask's
        // call.
        manager.detectBridgeParams(this.reactContext, this.moduleName, this.name, map, this.flag, true);
    }
}
