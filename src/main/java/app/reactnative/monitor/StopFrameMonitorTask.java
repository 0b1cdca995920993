/*
 * Background task that stops the running frame monitor and reports one of three outcomes to an
 * optional callback: success when the scene matches the stored tag or force is set, mismatch when
 * it does not, and empty when no tag is stored.
 */
package app.reactnative.monitor;

import app.threading.ThreadPriority;

import app.log.AppLogger;
import app.plugin.PluginResult;
import app.plugin.ResultCallback;

import com.tencent.matrix.trace.tracer.framemonitor.FrameMonitor;

import kotlin.collections.MapsKt;

import kotlin.jvm.internal.Intrinsics;

import task.RunnableTask;

import unnamed.AppHelpers;


public final class StopFrameMonitorTask extends RunnableTask {
    public final ResultCallback callback;
    public final String sceneType;
    public final boolean force;

    public StopFrameMonitorTask(ResultCallback resultCallback, String str, boolean z) {
        super("RNFrameMonitor", ThreadPriority.NORMAL);
        this.callback = resultCallback;
        this.sceneType = str;
        this.force = z;
    }

    @Override
    public final void execute() {
        boolean z = true;
        // An empty tag means no monitor is recorded as running; the tag must be non-null, because
        // length is called on it.
        if (RnFrameMonitor.tag.length() != 0) {
            z = false;
        }
        ResultCallback resultCallback = this.callback;
        if (!z) {
            // force skips the scene check: stopping "feed" while "feed" runs gives success, and so
            // does any scene with force true.
            if (Intrinsics.areEqual(RnFrameMonitor.tag, this.sceneType) || this.force) {
                // Stopping uses the same shared key as the start task, with no extra fields.
                FrameMonitor.getInstance().stop(RnFrameMonitor.frameMonitorKey, MapsKt.emptyMap());
                if (resultCallback != null) {
                    resultCallback.onResult(new PluginResult(0, "success", null));
                }
                return;
            }
            AppHelpers.logMessage("sceneType not match! ignore sceneType:", this.sceneType, "RNFrameMonitor");
            if (resultCallback != null) {
                resultCallback.onResult(new PluginResult(0, "mismatch", null));
            }
            return;
        }
        AppLogger.warn("RNFrameMonitor", "There is no frame monitor running!");
        if (resultCallback != null) {
            resultCallback.onResult(new PluginResult(0, "empty", null));
        }
    }
}
