/*
 * Handles an FMP progress event for one ReactViewAbs. It logs bundle details, stores the stage
 * duration as fmpLoadedDuration, posts a HybridFmpCheckInTask, reports a one-time fmp_load_success
 * stage and moves the app load stage to FMPLoaded. The getNonBlockContainer flag decides which
 * object supplies timing and tracking. When the flag is true, the non-block container supplies
 * them. Otherwise the view's context does, and it must then be an XhsReactActivity or the casts
 * throw ClassCastException.
 */
package react.view.callbacks;

import com.lorvodex.xhsreactnative.R;
import com.lorvodex.xhsreactnative.ui.XhsReactActivity;
import com.lorvodex.xhsreactnative.view.abs.ReactViewAbs;

import app.bootstrap.AppContainer;
import app.bootstrap.AppLifecycle;
import app.log.AppLogger;
import app.log.BusinessType;
import app.lookup.EventBus;
import app.rn.page.ReactNonBlockView;
import app.track.DeepLinkState;
import app.track.HybridFmpCheckInTask;
import app.track.LoadStage;
import app.track.ProgressCallback;
import app.track.ReactApmTrack;
import app.track.RnTimingUtils;
import app.track.TrackerStatus;
import fendenex.RnBundleBridge;

public final class FmpListener implements ProgressCallback {
    public final ReactViewAbs view;

    public FmpListener(ReactViewAbs reactViewAbs) {
        this.view = reactViewAbs;
    }

    @Override
    public final void onProgress(long fmp, long stageDuration) {
        XhsReactActivity xhsReactActivity;
        AppLogger.debug(BusinessType.RN_LOG, "ReactView", "bundleType:" + this.view.getBundleType() + " \n bundleVersion:" + this.view.getBundleVersion() + " \n withDownload:" + this.view.getWithDownload() + " \n fmp:" + fmp + " \n url:" + this.view.getRawUrl());
        // Both branches record fmpLoadedDuration. The non-block path records it only when the
        // container and its chain tracker both exist.
        if (this.view.getNonBlockContainer()) {
            ReactNonBlockView reactViewNonBlockContainer = this.view.getMReactViewNonBlockContainer();
            if (reactViewNonBlockContainer != null) {
                ReactApmTrack rnChainTracker = reactViewNonBlockContainer.getRnChainTracker();
                if (rnChainTracker != null) {
                    // The container's timing record (ReactApmTrack keeps no session timing).
                    RnTimingUtils.put(null, "fmpLoadedDuration", stageDuration);
                }
            }
        } else {
            xhsReactActivity = (XhsReactActivity) this.view.getContext();
            RnTimingUtils.put(xhsReactActivity.perfMonitorKey, "fmpLoadedDuration", stageDuration);
        }
        String bundleType = this.view.getBundleType();
        String bundleVersion = this.view.getBundleVersion();
        long fmpTime = fmp;
        boolean withDownload = this.view.getWithDownload();
        String url = this.view.getRawUrl();
        // A null URL becomes an empty string, so the check-in task always gets a non-null url.
        if (url == null) {
            url = "";
        }
        EventBus.post(new HybridFmpCheckInTask(bundleType, bundleVersion, fmpTime, withDownload, url));
        // Both candidates are used as RnBundleBridge. In the non-block case the container may be
        // null, which leaves loadFlags null and skips the stage report.
        RnBundleBridge bundleBridge = this.view.getNonBlockContainer() ? this.view.getMReactViewNonBlockContainer() : (XhsReactActivity) this.view.getContext();
        String bundleType2 = this.view.getBundleType();
        String version = this.view.getBundleVersion();
        if (version == null) {
            version = "";
        }
        String rawUrl = this.view.getRawUrl();
        // The chain tracker is cast to ReactApmTrack, so any other tracker type throws here.
        DeepLinkState loadFlags = bundleBridge != null ? ((ReactApmTrack) bundleBridge.getRNChainTracker()).loadFlags : null;
        // Report the first successful FMP load only once
        if (loadFlags != null && !loadFlags.rendered) {
            loadFlags.rendered = true;
            // Elapsed time is measured from DeepLinkState.lastTime. For example, a lastTime of
            // 1000 and a current time of 1450 report 450.
            DeepLinkState.DeepLinkParser.trackStage(System.currentTimeMillis() - DeepLinkState.lastTime, "fmp_load_success", bundleType2, DeepLinkState.DeepLinkParser.parseRnRoute(rawUrl), version, "");
        }
        AppLifecycle appLifecycle = AppContainer.Companion.getInstance().appLifecycle;
        if (appLifecycle != null) {
            appLifecycle.onLoadStage(LoadStage.FMPLoaded.getValue());
        }
        // TrackerStatus.status is set even when no AppLifecycle is registered.
        TrackerStatus.status = LoadStage.FMPLoaded.getValue();
        ReactNonBlockView reactNonBlockView = (ReactNonBlockView) this.view.getMView().getRootView().findViewById(R.id.react_non_block_view_container);
        if (reactNonBlockView != null) {
            reactNonBlockView.getRnViewCallback();
        }
    }
}
