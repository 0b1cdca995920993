/*
 * Background task that starts the React Native frame monitor for a scene and reports the outcome
 * to an optional callback. It reads and writes shared static state on RnFrameMonitor: the running
 * flag, the current scene tag, the context reference and a context record filled from the React
 * activity. While a monitor runs, the same scene answers duplicate, and a different scene calls
 * RnFrameMonitor.startFrameMonitor with the stored tag and answers override. Otherwise it records
 * the scene, collects page and bundle details, starts FrameMonitor with them and subscribes to
 * frame events once.
 */
package app.reactnative.monitor;

import app.threading.ThreadPriority;

import android.content.Context;

import app.log.AppLogger;
import app.plugin.PluginResult;
import app.plugin.ResultCallback;

import com.tencent.matrix.trace.tracer.framemonitor.FrameMonitor;
import com.lorvodex.xhsreactnative.ui.XhsReactActivity;

import album.thumbnail.TaskConsumer;

import eventbus.RxBus;

import java.lang.ref.WeakReference;
import java.util.Map;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;

import task.RunnableTask;

import unnamed.AppHelpers;
import unnamed.HybridFrameMonitorField;

public final class StartFrameMonitorTask extends RunnableTask {
    public final String sceneType;
    public final ResultCallback callback;
    public final WeakReference<Context> contextRef;

    public StartFrameMonitorTask(ResultCallback resultCallback, String str, WeakReference weakReference) {
        // Runs under the RNFrameMonitor task name at normal priority; execute holds the work.
        super("RNFrameMonitor", ThreadPriority.NORMAL);
        this.sceneType = str;
        this.callback = resultCallback;
        this.contextRef = weakReference;
    }

    @Override
    public final void execute() {
        // A set hybridEnabled flag means a monitor is already recorded as running.
        if (RnFrameMonitor.hybridEnabled) {
            if (Intrinsics.areEqual(RnFrameMonitor.tag, this.sceneType)) {
                AppLogger.debug("RNFrameMonitor", "sceneType not changed! ignore sceneType:" + this.sceneType + ", " + Thread.currentThread());
                ResultCallback duplicateCallback = this.callback;
                if (duplicateCallback != null) {
                    duplicateCallback.onResult(new PluginResult(0, "duplicate", null));
                }
                return;
            }
            // The call passes the tag already stored, not the new scene type, together with a null
            // first argument and false.
            RnFrameMonitor.startFrameMonitor(null, RnFrameMonitor.tag, false);
            ResultCallback overrideCallback = this.callback;
            if (overrideCallback != null) {
                overrideCallback.onResult(new PluginResult(0, "override", null));
            }
            return;
        }
        String sceneType = this.sceneType;
        WeakReference<Context> weakReference = this.contextRef;
        AppHelpers.logMessage("start monitor! sceneType:", sceneType, "RNFrameMonitor");
        // Setting these before anything else sends the next start request down the duplicate or
        // override path.
        RnFrameMonitor.tag = sceneType;
        RnFrameMonitor.contextRef = weakReference;
        RnFrameMonitor.hybridEnabled = true;
        // A cleared reference, or a context that is not a React activity, leaves the earlier
        // values in the shared context record.
        Context context = weakReference != null ? weakReference.get() : null;
        XhsReactActivity xhsReactActivity = (context instanceof XhsReactActivity ? (XhsReactActivity) context : null);
        if (xhsReactActivity != null) {
            HybridFrameMonitorField monitorContext = RnFrameMonitor.monitorLock;
            // The page session id is taken from the container params only when it is a String;
            // anything else, or a missing key, becomes an empty string.
            Object sessionIdValue = xhsReactActivity.getContainerParams().get("KEY_CONTAINER_INFO_PAGE_SESSION_ID");
            String pageSessionId = sessionIdValue instanceof String ? (String) sessionIdValue : null;
            if (pageSessionId == null) {
                pageSessionId = "";
            }
            monitorContext.pageSessionId = pageSessionId;
            RnFrameMonitor.monitorLock.sdkSessionId = xhsReactActivity.getSessionId();
            monitorContext = RnFrameMonitor.monitorLock;
            // A missing bundle type or version becomes an empty string, while route and matched
            // path are copied as returned.
            ReactPagePresenter presenter = xhsReactActivity.presenter;
            String bundleType = presenter.bundleType;
            if (bundleType == null) {
                bundleType = "";
            }
            monitorContext.artifactName = bundleType;
            String bundleVersion = presenter.bundleVersion;
            if (bundleVersion == null) {
                bundleVersion = "";
            }
            monitorContext.artifactVersion = bundleVersion;
            monitorContext.route = xhsReactActivity.getTag();
            RnFrameMonitor.monitorLock.matchedPath = xhsReactActivity.getRoutePath();
        }
        // The map holds a fixed unique key, the six context fields and the scene; it reads from
        // the shared record, so fields not refreshed above still carry values from an earlier
        // page.
        Map map = MapsKt.mutableMapOf(new Pair<>("unique_key", "RNFrameMonitor"));
        map.put("context_artifactName", RnFrameMonitor.monitorLock.artifactName);
        map.put("context_artifactVersion", RnFrameMonitor.monitorLock.artifactVersion);
        map.put("context_pageSessionId", RnFrameMonitor.monitorLock.pageSessionId);
        map.put("context_sdkSessionId", RnFrameMonitor.monitorLock.sdkSessionId);
        map.put("context_matchedPath", RnFrameMonitor.monitorLock.matchedPath);
        map.put("context_route", RnFrameMonitor.monitorLock.route);
        map.put("fe_scene", sceneType);
        // FrameMonitor starts under the shared frame monitor key, which the stop task also uses.
        FrameMonitor.getInstance().start(RnFrameMonitor.frameMonitorKey, map);
        // The event subscription is created only when none exists, so repeated starts add no extra
        // subscribers; it feeds each FrameMonitorBase event to FrameFpsTraceAction.
        if (RnFrameMonitor.reporter == null) {
            Observable observable = RxBus.observe(FrameMonitorBase.class);
            FrameFpsTraceAction traceAction = FrameFpsTraceAction.INSTANCE;
            RnFrameMonitor.reporter = observable.subscribe(new TaskConsumer(traceAction, 27));
        }
        // In this method, success is reported only on this path.
        ResultCallback successCallback = this.callback;
        if (successCallback != null) {
            successCallback.onResult(new PluginResult(0, "success", null));
        }
    }
}
