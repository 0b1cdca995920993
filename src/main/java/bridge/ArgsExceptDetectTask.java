/*
 * Runs a bridge argument check off the calling thread. The task captures a call's context, module,
 * method name and raw params. execute turns the params into a HashMap through
 * BridgeExceptDetectManager.argsToHashMap, then passes everything to detectBridgeParams.
 */
package bridge;

import app.threading.ThreadPriority;

import com.facebook.react.bridge.ReactApplicationContext;

import task.RunnableTask;

import java.util.HashMap;

public final class ArgsExceptDetectTask extends RunnableTask {

    public final Object params;
    public final String name;
    public final ReactApplicationContext reactContext;
    public final String moduleName;
    public final boolean flag;

    public ArgsExceptDetectTask(ReactApplicationContext ctx, Object params, String name, String moduleName, boolean flag) {
        super("FendeNexArgsExceptDetect", ThreadPriority.NORMAL);
        this.params = params;
        this.name = name;
        this.reactContext = ctx;
        this.moduleName = moduleName;
        this.flag = flag;
    }

    public void execute() {
        BridgeExceptDetectManager manager = BridgeExceptDetectManager.INSTANCE;
        HashMap map = manager.argsToHashMap(this.params, this.name);
        // The final false is what separates this argument check from ReturnParamsExceptDetectTask,
        // which passes true.
        manager.detectBridgeParams(this.reactContext, this.moduleName, this.name, map, this.flag, false);
    }
}
