/*
 * Runs one asynchronous bridge handler as a background task, passing it the call's parameters and
 * callback; the handler reports its own result through that callback, and this task sends a
 * failure result only when the handler throws.
 */
package app.bridge5;

import app.threading.ThreadPriority;
import app.log.AppLogger;

import app.plugin.PluginResult;
import app.plugin.ResultCallback;

import java.util.HashMap;

import kotlin.jvm.functions.Function2;

import task.RunnableTask;

/**
 * Task that invokes an asynchronous bridge handler and reports failures to the callback.
 */
public final class AsyncBridgeTask extends RunnableTask {

  public final Function2 function;
  public final HashMap params;
  public final ResultCallback callback;

  public AsyncBridgeTask(Function2 function, HashMap params, ResultCallback callback) {
    // Every bridge call shares this task name and normal priority.
    super("xhs-bridge", ThreadPriority.NORMAL);
    this.function = function;
    this.params = params;
    this.callback = callback;
  }

  @Override
  public final void execute() {
    ResultCallback callback = this.callback;

    try {
      function.invoke(this.params, callback);
    } catch (Exception e) {
      AppLogger.error("XYHorizonDispatcher", "call async bridge", e);
      String message = e.getLocalizedMessage();
      // Same failure code the dispatcher uses when a sync handler throws, so callers see one code
      // for any handler exception.
      PluginResult result = PluginResult.ResultFactory.failure(-11000, message);
      callback.onResult(result);
    }
  }
}
