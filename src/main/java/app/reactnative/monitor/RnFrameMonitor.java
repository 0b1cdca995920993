package app.reactnative.monitor;

import android.content.Context;

import app.plugin.ResultCallback;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

import tasks.ThreadManager;

import unnamed.HybridFrameMonitorField;

/**
 * The RN pages' frame monitor state, one scene at a time: the scene being monitored (tag, "" when
 * none), the page it runs on and its context fields, and the subscription that reports the
 * frames. startFpsMonitor starts a scene (StartFrameMonitorTask); startFrameMonitor ends the
 * scene it names, or whatever runs when forced (StopFrameMonitorTask). Written from its callers
 * (the frame-monitor tasks, LcpCompleteListener, SyncSpaRouteHandler).
 */
public final class RnFrameMonitor {
    /** The key the scene runs under in the frame monitor. */
    public static final String frameMonitorKey = "RNFrameMonitor";

    public static volatile String tag = "";

    public static volatile boolean hybridEnabled;

    public static volatile WeakReference<Context> contextRef;

    public static final HybridFrameMonitorField monitorLock = new HybridFrameMonitorField();

    public static volatile Disposable reporter;

    private RnFrameMonitor() {
    }

    /** Starts monitoring the scene on the page of contextRef; the callback hears how it went. */
    public static void startFpsMonitor(ResultCallback callback, String sceneType, WeakReference<Context> contextRef) {
        ThreadManager.executeIo(new StartFrameMonitorTask(callback, sceneType, contextRef));
    }

    /** Ends the scene's monitoring (any running scene when force); the callback hears how it went. */
    public static void startFrameMonitor(ResultCallback callback, String sceneType, boolean force) {
        ThreadManager.executeIo(new StopFrameMonitorTask(callback, sceneType, force));
    }
}
