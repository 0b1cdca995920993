/*
 * Relaunches a React page in safe mode each time the Rx stream emits. It refreshes the loading
 * view and records the safe-mode state in both the timing record and the activity's
 * RnSafeModeReporter. It then destroys the current React view and posts a cleanup task. On the
 * container's first load it force-initialises React Native and resets any preload callback instead
 * of calling startLoad; on later runs it calls startLoad directly.
 */
package app.reactnative.monitor;

import android.os.Bundle;

import app.preload.PreloadCallback;
import app.track.RnSafeModeReporter;
import app.track.RnTimingUtils;
import appcore.BackgroundCleanupTask;
import com.lorvodex.spi.service.ServiceLoader;
import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.utils.core.DelayedTaskRunner;
import com.lorvodex.xhsreactnative.ui.XhsReactActivity;
import com.lorvodex.xhsreactnative.view.abs.ReactViewAbs;
import rn.router.ReactNativeSpiImpl;


public final class ReactPageLauncher implements io.reactivex.functions.Consumer {
    public final XhsReactActivity activity;
    public final String sceneType;
    public final String sourcePage;

    public ReactPageLauncher(final XhsReactActivity activity, String sceneType, String sourcePage) {
        this.activity = activity;
        this.sceneType = sceneType;
        this.sourcePage = sourcePage;
    }

    @Override
    public final void accept(final Object returnPage) {
        boolean z = XhsReactActivity.isRecreating;
        activity.refreshLoadingView();
        // The page's timing record notes that the page was relaunched in safe mode.
        RnTimingUtils.put(activity.perfMonitorKey, "rn_safe_mode", 1);
        // Created once and reused, so repeated relaunches overwrite the same reporter's fields.
        if (activity.pendingRender == null) {
            activity.pendingRender = new RnSafeModeReporter();
        }
        RnSafeModeReporter rnSafeModeReporter = activity.pendingRender;
        if (rnSafeModeReporter != null) {
            // The scene type passed to the constructor is stored as the reporter's error message.
            rnSafeModeReporter.errorMsg = sceneType;
            rnSafeModeReporter.safeModeOn = 1;
            rnSafeModeReporter.userRefresh = 1;
        }
        activity.shouldPreload = true;
        ReactViewAbs reactView2 = activity.reactView;
        if (reactView2 != null) {
            // The old view is torn down before either reload path runs.
            reactView2.destroy(activity);
        }
        DelayedTaskRunner.post(new BackgroundCleanupTask(5));
        if (activity.containerFirstLoad) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("FORCE_INIT", true);
            // FORCE_INIT asks for initialisation even if it ran before, using the application
            // context of the activity the tracker reports as current.
            ReactNativeSpiImpl.instance.onCreate(XYUtilsCenter.activityTracker.getCurrentActivity().getApplicationContext(), bundle);
            // Cleared here, so later relaunches take the startLoad path.
            activity.containerFirstLoad = false;
            ServiceLoader with = ServiceLoader.with(PreloadCallback.class);
            PreloadCallback preloadCallback = with != null ? (PreloadCallback) with.getService() : null;
            PreloadCallback preloadCallback2 = preloadCallback;
            // When ServiceLoader finds no PreloadCallback, the reset is skipped.
            if (preloadCallback != null) {
                new ActivityFinishAction(preloadCallback2, sourcePage, activity);
                preloadCallback2.reset();
            }
            // This path returns without calling startLoad.
            return;
        }
        activity.startLoad();
    }
}
