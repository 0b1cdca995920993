/*
 * Runs one of several unrelated jobs chosen by taskId. Task 1 reads the pending camera result from
 * CampusBridge and gets a photo path from SystemCameraUtils.ensurePhotoFile for that URI and sign.
 * It then reports the path to the waiting callback as a success carrying fileUrl and error 0. Task
 * 2 stops the screen-capture handler thread if it is alive and then drops the shared handler. Task
 * 0 and any other id do nothing.
 */
package app.campus.post;

import android.content.ContextWrapper;
import android.net.Uri;
import android.os.HandlerThread;

import app.bridge.CampusBridge;
import app.plugin.PluginResult;
import app.plugin.ResultCallback;
import app.predy.PredyLogConfig;
import camera.SystemCameraUtils;
import com.dalvario.utils.PredyScreenCaptureUtil;
import com.lorvodex.utils.XYUtilsCenter;
import unnamed.HashStringHelpers;

import java.util.Map;
import java.util.Objects;

/**
 * 多功能 Runnable。
 *
 * 行为由 taskId 决定。
 */
public final class MultiTaskRunnable implements java.lang.Runnable {
    public final int taskId;

    public MultiTaskRunnable(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                break;
            case 1:
                // Nothing is reported when no camera result is pending; the callback is checked
                // separately, and a missing callback also means no report.
                kotlin.Pair uriPair = CampusBridge.cameraResult;
                if (uriPair != null) {
                    ContextWrapper context = XYUtilsCenter.getCurrentContext();
                    String sign = (String) uriPair.getFirst();
                    String path = SystemCameraUtils.ensurePhotoFile(context, (Uri) uriPair.getSecond(), sign);
                    String fileUrl = HashStringHelpers.concatStrings("file://", path);
                    ResultCallback cameraCallback = CampusBridge.cameraCallback;
                    if (cameraCallback != null) {
                        PluginResult.ResultFactory factory = PluginResult.FACTORY;
                        kotlin.Pair<String, Object> pair = new kotlin.Pair<>("fileUrl", fileUrl);
                        kotlin.Pair<String, Object> pair2 = new kotlin.Pair<>("error", 0);
                        // The success payload always has two entries: fileUrl and error set to 0.
                        Map data = kotlin.collections.MapsKt.mapOf(new kotlin.Pair[]{pair, pair2});
                        factory.getClass();
                        cameraCallback.onResult(PluginResult.ResultFactory.success(data));
                    }
                }
                break;
            case 2:
                // captureHandler is dereferenced here, so it must be set when task 2 runs, or a
                // NullPointerException is thrown.
                HandlerThread handlerThread = (HandlerThread) PredyScreenCaptureUtil.captureHandler.getLooper().getThread();
                if (handlerThread.isAlive()) {
                    // 仅求值，结果未使用
                    Objects.toString(PredyScreenCaptureUtil.captureHandler);
                    PredyLogConfig.logLevel.ordinal();
                    PredyLogConfig.LogLevel.PREDY_LOG_DEBUG.ordinal();
                    handlerThread.quit();
                }
                // The handler reference is dropped whether or not its thread was still alive.
                PredyScreenCaptureUtil.captureHandler = null;
                break;
            // Any taskId other than 0, 1 or 2 cleared the risk-control SDK's VmBridge state; that SDK's
            // Java half is out of the build (entered only from its absent native library).
            default:
                break;
        }
    }
}
