/*
 * Hands the outcome of a bundle init or update broadcast to the view request waiting on that
 * bundle type. The broadcast receiver in ReactContainerHelper builds it and posts it through
 * DelayedTaskRunner. run matches status against BundleResult ordinals. On success with the bundle
 * initialized, it builds a client-rendered view and passes it to the stored callback. Otherwise it
 * finishes timing with an error, tags the startup tracker and calls back with a null view. Last,
 * it removes the pending entry, so later broadcasts for that type find nothing and return early.
 */
package app.json.values;

import app.bundle.BundleInitState;
import app.log.AppLogger;
import app.log.BusinessType;
import app.zalsavan.ReactBundleStore;
import app.ssr.RenderMode;
import app.track.ReactModuleTrack;
import app.track.RnLifecycleStage;
import app.track.RnTimingUtils;

import kotlin.Unit;

import com.lorvodex.rn.tracker.StartupLinkTracker;
import com.lorvodex.xhsreactnative.view.abs.ReactViewAbs;

import function.Function2;

public final class BundleResultCallbackRunnable implements Runnable {

    public final String bundleType;

    /**
     * Ordinal of a ReactModuleTrack.BundleResult, or -1 when the broadcast carried no status
     * extra.
     */
    public final int status;

    public final CreateReactViewBean pending;

    public final String errorMsg;

    /**
     * Timing session read from the pending request's bundle; may be null and is passed to
     * RnTimingUtils as is.
     */
    public final Long sessionId;

    public BundleResultCallbackRunnable(String bundleType, int status, CreateReactViewBean createReactViewBean, String errorMsg, Long sessionId) {
        this.bundleType = bundleType;
        this.status = status;
        this.pending = createReactViewBean;
        this.errorMsg = errorMsg;
        this.sessionId = sessionId;
    }

    @Override
    public final void run() {
        String newType = this.bundleType;
        int i = this.status;
        AppLogger.debug(BusinessType.RN_LOG, ReactContainerHelper.TAG, "BroadcastReceiver invokeCallbackUI newType=" + newType + " status=" + i);
        // Statuses are compared by enum ordinal, so reordering BundleResult constants changes
        // which branch a status takes.
        int successOrdinal = ReactModuleTrack.BundleResult.SUCCESS.ordinal();
        CreateReactViewBean bean = this.pending;
        String startupSessionId = bean.revanStartupSessionId;
        String message = this.errorMsg;
        Long l = this.sessionId;
        Function2<ReactViewAbs, Boolean, Unit> viewCallback = bean.callback;
        if (i == successOrdinal) {
            if (BundleInitState.Companion.hasInit(newType)) {
                // The shared hammer-app bundle is copied from assets if it is still uninitialized,
                // before any view is built.
                if (!BundleInitState.Companion.hasInit("hammer-app")) {
                    ReactBundleStore.copyAsset("hammer-app", false);
                }
                // The view is always built in CSR mode from the pending bean's fields, whatever
                // mode the first request used.
                viewCallback.invoke(ReactContainerHelper.createView(bean.bundleType, bean.path, bean.bundle, bean.activity, RenderMode.CSR, bean.isNonBlockContainer, bean.revanStartupSessionId), Boolean.TRUE);
            } else {
                // A success broadcast whose bundle still reports no init is handled as a failure,
                // with a null view.
                if (message == null) {
                    message = "BroadcastReceiver bundleType=" + newType + " download success but bundleHasInit=false";
                }
                // The last argument is true here and for download, diff and asset errors, and
                // false only for BUNDLE_NOT_EXIST.
                RnTimingUtils.finish(l, 2000, message, true);
                if (startupSessionId != null) {
                    StartupLinkTracker findTracker = StartupLinkTracker.TrackerRegistry.getOrCreateTracker(startupSessionId, RnLifecycleStage.RN_CONTAINER_INIT);
                    if (findTracker != null) {
                        StartupLinkTracker.setRoute(findTracker, "BUSINESS_NOT_EXIST");
                        findTracker.markError(message, Boolean.FALSE);
                        findTracker.reportLinkTrack();
                    }
                }
                viewCallback.invoke(null, Boolean.TRUE);
            }
        } else if (i == ReactModuleTrack.BundleResult.DOWNLOAD_ERROR.ordinal() || i == ReactModuleTrack.BundleResult.DIFF_ERROR.ordinal() || i == ReactModuleTrack.BundleResult.ASSET_ERROR.ordinal()) {
            if (message == null) {
                message = "BroadcastReceiver bundleType=" + newType + " status=" + i;
            }
            RnTimingUtils.finish(l, 2000, message, true);
            if (startupSessionId != null) {
                StartupLinkTracker findTracker2 = StartupLinkTracker.TrackerRegistry.getOrCreateTracker(startupSessionId, RnLifecycleStage.RN_CONTAINER_INIT);
                if (findTracker2 != null) {
                    StartupLinkTracker.setRoute(findTracker2, "BUSINESS_NOT_EXIST");
                    findTracker2.markError(message, Boolean.FALSE);
                    findTracker2.reportLinkTrack();
                }
            }
            viewCallback.invoke(null, Boolean.TRUE);
        } else if (i == ReactModuleTrack.BundleResult.BUNDLE_NOT_EXIST.ordinal()) {
            if (message == null) {
                message = "BroadcastReceiver bundleType=" + newType + " status=" + i;
            }
            RnTimingUtils.finish(l, 2000, message, false);
            if (startupSessionId != null) {
                StartupLinkTracker findTracker3 = StartupLinkTracker.TrackerRegistry.getOrCreateTracker(startupSessionId, RnLifecycleStage.RN_CONTAINER_INIT);
                if (findTracker3 != null) {
                    StartupLinkTracker.setRoute(findTracker3, "BUSINESS_NOT_EXIST");
                    findTracker3.markError(message, Boolean.FALSE);
                    findTracker3.reportLinkTrack();
                }
            }
            viewCallback.invoke(null, Boolean.FALSE);
        }
        // This runs for every status, including unmatched ones such as -1 that invoke no callback.
        ReactContainerHelper.pendingCallbacks.remove(newType);
    }
}
