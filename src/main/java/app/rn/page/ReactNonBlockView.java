/*
 * Hosts a React view in an Android container and links bundle loading to it. openBundle reports a
 * failed load. reportError records a successful load, stores the React view, can start
 * first-screen monitoring and a developer overlay, then flags the view as added. clearBundle and
 * preloadBundle show and hide a loading overlay on rootView; BundleActionReceiver calls them on a
 * bridge for "start" and "end" broadcasts. Session ids and timing share one RnTrackingState, which
 * getParams serializes and route actions renew. Touches end first-screen monitoring, and
 * destroyView detaches the container and tears the React view down.
 */
package app.rn.page;

import app.dispatch.ClickHandler;
import app.bridge8.HostDelegates;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.facebook.react.uimanager.monitor.ReactLCPMonitorManager;
import com.facebook.react.views.view.ReactViewGroup;
import com.google.gson.Gson;
import com.lorvodex.rn.spi.IRnView;
import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.xhsreactnative.R;
import com.lorvodex.xhsreactnative.container.ReactNonBlockContainerUIConfig;
import com.lorvodex.xhsreactnative.entities.ReactDeeplinkParamsConfig;
import com.lorvodex.xhsreactnative.ui.ReactDevView;
import com.lorvodex.xhsreactnative.view.ReactView;
import com.lorvodex.xhsreactnative.view.abs.ReactViewAbs;

import app.rn.tracker.ContainerTracker;
import bundle.BundleLoadReport;
import config3.ConfigHolder;
import app.log.AppLogger;
import app.log.BusinessType;
import app.reactnative.monitor.RnInstanceRegistry;
import app.plugin.ResultCallback;
import preload.IRnPagePresenter;
import app.preload.ReactViewHost;
import preload.RnViewCallback;
import preload.SpaInfo;
import app.quavaren.LcpReporter;
import app.quavaren.ReactFirstScreenMonitor;
import fendenex.RnBundleBridge;
import app.track.PageSession;
import app.track.ReactApmTrack;
import app.track.RnTimingUtils;
import app.track.RnTrackingState;
import app.util.MatchPathUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.NotImplementedError;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class ReactNonBlockView extends IRnView implements RnBundleBridge, IRnPagePresenter {
    /**
     * Root of the loading overlay, which holds the loading frame, the message text and the cancel
     * button. clearBundle dereferences it without a null check, so it must be set through setView
     * first; preloadBundle tolerates null.
     */
    public View rootView;
    /**
     * Set only through setErrorView. When it is null, getErrorView falls back to the default view
     * without storing it here.
     */
    public View errorView;
    /**
     * Assigned in reportError from the bound host view. openBundle reads its container tracker,
     * and destroyView notifies and destroys it.
     */
    public ReactViewAbs reactView;
    /**
     * Developer overlay built in dev mode by reportError. The previous one is removed before a new
     * one is added, so at most one stays attached.
     */
    public ReactDevView devView;
    public String revanSessionId = null;
    public AnimationType animationType;
    /**
     * Becomes true at the end of reportError. PageMonitorCallback.getForceCapture returns this
     * value.
     */
    public boolean mReactViewAdd = false;

    /**
     * Set by ForceReloadAction when the dev overlay asks for a reload. The next dev-mode
     * reportError clears it and reloads the JS bundle.
     */
    public boolean reloadPending = false;
    /**
     * Created at most once, by reportError, when the andr_rn_lcp_monitor config is 1. Route
     * actions and the first touch-down are forwarded to it.
     */
    public ReactFirstScreenMonitor firstScreenMonitor;
    /** The container's session ids, tech type and RN timing that its params and trackers report. */
    private final RnTrackingState containerContext = new RnTrackingState();

    public SpaInfo getSpaInfo() {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    public void setSpaInfo(SpaInfo value) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    /**
     * Application context for the view, obtained from XYUtilsCenter.
     *
     * @return the current android.app.Application instance
     */
    private final Application getAppContext() {
        Application result = XYUtilsCenter.getApplication();
        return result;
    }

    /**
     * Returns whether non-blocking mode is enabled for this view.
     *
     * @return always `false`
     */
    @Override
    public final boolean isNonBlockEnabled() {
        return false;
    }

    /**
     * Returns the document origin URL as provided by the router.
     *
     * @return an empty string
     */
    public String getOriginUrlFromRouter() {
        String originUrl = "";
        return originUrl;
    }

    @Override
    public final void onPageStart(ResultCallback mResultCallback, String bundlePath) {
    }

    @Override
    public final void onPageEnd(ResultCallback mResultCallback, String url) {
    }

    @Override
    public String getBundleType() {
        return null;
    }

    @Override
    public String getBundleVersion() {
        return null;
    }

    /**
     * Handles a failed load. It fills the container tracker with this container's ids and the
     * error and reports it, then marks the bundle's load report with success "0". Finally it posts
     * a task to the main looper, so the UI step runs on the UI thread whatever thread calls this.
     */
    @Override
    public final void openBundle(String bundleType, String path, String errMsg, boolean inDev) {
        AppLogger.debug(BusinessType.RN_LOG, "loadingRnViewFail", "bundleType: " + bundleType + ", path: " + path + ", errMsg: " + errMsg);
        ReactViewAbs reactViewAbs = reactView;
        ContainerTracker containerTracker = reactViewAbs != null ? reactViewAbs.getContainerTracker() : null;
        if (containerTracker != null) {
            // A missing bundle path becomes an empty string, so the tracker never gets a null
            // path.
            String bundleType2 = getBundlePath();
            if (bundleType2 == null) {
                bundleType2 = "";
            }

            containerTracker.bundlePath = bundleType2;
            containerTracker.url = null;
            containerTracker.sdkSessionId = getSdkSessionId();
            // This traceId is the page session id that handleRouteAction renews on "open" and
            // "close".
            containerTracker.pageSessionId = getContainerContext().traceId;
            containerTracker.loadDuration = 0L;
            containerTracker.containerName = ReactNonBlockView.class.getSimpleName();
            containerTracker.errorMessage = errMsg;
            containerTracker.reportSource = containerTracker.source;
            containerTracker.report();
        }

        // With a null bundle type, no load report is looked up or sent.
        if (bundleType != null) {
            LinkedHashMap reports = BundleLoadReport.reports;
            BundleLoadReport storage = BundleLoadReport.Companion.get(bundleType);
            storage.success = "0";
            storage.errorMessage = errMsg;
            storage.report();
        }

        // The config is a list of substrings, and the first one contained in errMsg is picked.
        // Matching is case-sensitive. For example, with ["timeout"] and errMsg "load timeout 5s",
        // errViewMsg becomes "timeout".
        Iterable<?> hideConfig = (Iterable<?>) ConfigHolder.instance.getValue("andr_rn_view_error_hide_config", new ErrorHideConfigTypeToken().getType(), kotlin.collections.CollectionsKt.emptyList());
        String errViewMsg = null;
        for (Object element : hideConfig) {
            if (kotlin.text.StringsKt.contains(errMsg, (String) element, false)) {
                errViewMsg = (String) element;
                break;
            }
        }
        AnimationType animaState = animationType;
        if (animaState != null) {
            animationType = animaState;
        }
        new Handler(Looper.getMainLooper()).post(new androidx.core.widget.a_2(this, 26));
    }

    /**
     * Shows the loading overlay with the given message. Before this runs, rootView must be set and
     * must contain the loading frame, message and cancel button ids.
     */
    @Override
    public final void clearBundle(String text) {
        ViewGroup loadingFrame = rootView.findViewById(R.id.xyreactnativeLoadingFrame);
        // The Lottie layout is inflated only when the frame has no lottie view yet. Repeated calls
        // therefore reuse one animation instead of stacking copies.
        if (loadingFrame.findViewById(R.id.lottie) == null) {
            LayoutInflater.from(getContext()).inflate(R.layout.xyreactnative_layout_loading, loadingFrame, true);
        }
        LottieAnimationView lottieView = loadingFrame.findViewById(R.id.lottie);
        lottieView.playAnimation();
        lottieView.setRepeatCount(-1); // repeat forever
        TextView mMessageText = rootView.findViewById(R.id.xyreactnativeMessage);
        mMessageText.setText(text);
        rootView.setVisibility(View.VISIBLE);

        Button mCancelButton = rootView.findViewById(R.id.xyreactnativeCancelButton);
        // Cancelling hides the loading overlay.
        mCancelButton.setOnClickListener(new ClickHandler(this, 18));
        // TouchConsumer returns true for every event. Touches landing on the visible overlay are
        // consumed there and do not reach the views behind it.
        rootView.setOnTouchListener(new TouchConsumer());
    }

    @Override
    public final void preloadBundle() {
        // Hides the overlay that clearBundle showed. A null rootView is skipped, so this may run
        // before setView.
        View view = rootView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static final int DEFAULT_STATE = 0;

    @Override
    public final Map<String, Object> getParams() {

        // Values come from the shared tracking state. techType and timing are turned into JSON
        // strings with Gson, and the page monitor key entry is always null.
        return kotlin.collections.MapsKt.mapOf(new Pair[]{new Pair<>("KEY_CONTAINER_INFO_SESSION_ID", getSdkSessionId()), new Pair<>("rn_page_monitor_key", null), new Pair<>("KEY_CONTAINER_INFO_PAGE_SESSION_ID", getContainerContext().traceId), new Pair<>("KEY_CONTAINER_INFO_TECH_TYPE", new Gson().toJson(getContainerContext().techType)), new Pair<>("KEY_CONTAINER_INFO_RN_TIMING", new Gson().toJson(getContainerContext().timing))});
    }

    public final Activity getActivity() {
        return null;
    }

    public String getBundlePath() {
        return null;
    }

    public final ReactDeeplinkParamsConfig<ReactNonBlockContainerUIConfig> getConfig() {
        return null;
    }

    public int getBackgroundColor() {
        throw null;
    }

    @Override
    public void setErrorView(View view) {
        this.errorView = view;
    }

    private final String getPageSessionId() {
        return getContainerContext().traceId;
    }

    private final String getSdkSessionId() {
        return getContainerContext().sessionId;
    }

    public final View getErrorView() {
        // The fallback is not cached in errorView, so every call with no error view set asks
        // getDefaultErrorView again.
        if (errorView == null) {
            View it = getDefaultErrorView();

            return it;
        }
        return errorView;
    }

    @Override
    public ReactApmTrack getRNChainTracker() {
        return getRnChainTracker();
    }

    @Override
    public final void reportMetric(int code, long duration, Map params) {
    }

    @Override
    public final void reportBundleEvent(String bundleType, String bundleVersion, String event) {
    }

    @Override
    public final void onEvent(String event) {
    }

    /**
     * Handles a successful load. It marks containerCreateEnd and the bundle version in RN timing,
     * marks the load report with success "1" and starts the APM container-view span with the
     * current time. It then records the matched route path, stores the view and may start
     * first-screen monitoring. In dev mode it also rebuilds the developer overlay before setting
     * mReactViewAdd.
     */
    @Override
    public final void reportError(ReactViewHost reactView, String bundleType, String bundleVersion) {
        // The host view must be a ReactViewAbs, or this cast throws ClassCastException.
        ReactViewAbs rnView = (ReactViewAbs) reactView;
        getErrorView();
        RnTimingUtils.mark(null, "containerCreateEnd", null);
        String currentVersion = getBundleVersion();
        // A null bundle version is recorded as an empty string.
        RnTimingUtils.put(null, "bundleVersion", currentVersion != null ? currentVersion : "");
        rnView.applyExceptionListener(null);
        LinkedHashMap bundleIndex = BundleLoadReport.reports;
        BundleLoadReport entry = BundleLoadReport.Companion.get(bundleType);
        entry.success = "1";
        entry.report();
        ReactApmTrack rnTracker = getRnChainTracker();
        long startTs = System.currentTimeMillis();
        String version = getBundleVersion();
        rnTracker.trackContainerViewStart(startTs, bundleType, version != null ? version : "", null);

        String mappingFilename = MatchPathUtil.toMatchPath(null);
        // Only a non-null match overwrites the tracker's routeMatchedPath.
        if (mappingFilename != null) {
            getRnChainTracker().routeMatchedPath = mappingFilename;
        }

        this.reactView = rnView;

        // The config defaults to 0, and only the value 1 enables monitoring. Because an existing
        // monitor is kept, repeated calls start at most one.
        Integer showLcpMonitor = (Integer) ConfigHolder.instance.getValue("andr_rn_lcp_monitor", new LcpMonitorTypeToken().getType(), 0);

        if (showLcpMonitor != null && showLcpMonitor == 1) {
            if (firstScreenMonitor == null) {
                ReactViewAbs reactView1 = this.reactView;
                // Stays null when there is no React view or it has no instance manager yet. The
                // field is then left null, so a later call can try again.
                ReactFirstScreenMonitor firstScreenMonitor = null;

                if (reactView1 != null) {
                    ReactInstanceManager it = reactView1.getCurrentReactInstanceManager();
                    if (it != null) {
                        // The monitor holds the instance manager only weakly, so the monitor does
                        // not keep it alive after the React view is destroyed.
                        WeakReference<ReactInstanceManager> weakReactManagerRef = new WeakReference<>(it);
                        firstScreenMonitor = new ReactFirstScreenMonitor(
                                getActivity(),
                                getRnChainTracker(),
                                0L,
                                weakReactManagerRef,
                                getBundleType(),
                                getBundleVersion(),
                                null,
                                reactView1.isFabric()
                        );
                    }
                }
                this.firstScreenMonitor = firstScreenMonitor;
                ReactFirstScreenMonitor monitor = firstScreenMonitor;

                if (firstScreenMonitor != null) {
                    monitor.startMonitoring();
                }
            }
        }

        // Dev mode is on only when the host's enabled provider exists and returns TRUE. A missing
        // instance, a missing provider or a null result all count as off.
        boolean devMode = Intrinsics.areEqual(HostDelegates.instance != null && HostDelegates.instance.enabledProvider != null ? HostDelegates.instance.enabledProvider.invoke() : null, Boolean.TRUE);

        if (devMode) {
            ReactDevView devView = this.devView;
            if (devView != null) {
                removeView(devView);
            }
            this.devView = new ReactDevView(getContext());
            ReactDevView devView2 = this.devView;
            if (devView2 != null) {
                devView2.initDevMenu();
            }
            // The provider is asked again. If it no longer returns TRUE, the overlay is only made
            // visible when the all_rn_lcp_show_debug config is 1.
            if (Intrinsics.areEqual(HostDelegates.instance != null && HostDelegates.instance.enabledProvider != null ? HostDelegates.instance.enabledProvider.invoke() : null, Boolean.TRUE)) {
                ReactDevView devView3 = this.devView;
                if (devView3 != null) {
                    devView3.setRawRNUrl(null);
                    devView3.setVisibility(View.VISIBLE);
                    devView3.setMDevEnv(this.reactView);
                    devView3.setForceReloadCallback(new ForceReloadAction(this));
                    // Raises the overlay's z so it draws above sibling children that keep the
                    // default elevation.
                    devView3.setZ(1000.0F);
                }
                // A reload runs when reloadPending is set or the React view reports bundle dev
                // support. The flag is cleared first, so one request triggers one reload.
                if (reloadPending || (this.reactView != null && this.reactView.getMBundleDevSupport())) {
                    this.reloadPending = false;
                    ReactViewAbs currentReactView = this.reactView;
                    if (currentReactView != null) {
                        ReactInstanceManager it3 = currentReactView.getCurrentReactInstanceManager();
                        if (it3 != null) {
                            DevSupportManager devSupport = it3.getDevSupportManager();
                            if (devSupport != null) {
                                // Settings are reloaded before handleReloadJS, so the JS reload
                                // uses the current dev settings.
                                devSupport.reloadSettings();
                                devSupport.handleReloadJS();
                            }
                        }
                    }
                }
            } else {
                if (((Number) ConfigHolder.instance.getValue("all_rn_lcp_show_debug", new LcpMonitorTypeToken().getType(), 0)).intValue() == 1) {
                    View view = this.devView;
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                }
            }
            addView(this.devView);
        }

        if (!(reactView instanceof ReactView)) {
            throw null;
        }
        this.mReactViewAdd = true;
    }

    @Override
    public final void onContainerDestroy(ResultCallback mResultCallback) {
    }

    /**
     * Detaches this view from its parent and releases the current React view.
     */
    public final void destroyView() {
        AppLogger.debug(BusinessType.RN_LOG, "RNStartLink_ReactViewNonBlockContainer", "destroy()");

        // Clears a static callback shared by every ReactViewGroup in the process before teardown.
        ReactViewGroup.mReactViewNonBlockStatusCallback = null;

        // Removes this container from its parent. When it is not attached to a ViewGroup, this
        // step is skipped.
        ViewParent parent = getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }

        RnInstanceRegistry.removeHostView(this);
        ReactViewAbs reactView = this.reactView;

        if (reactView != null) {
            reactView.notifyViewDisappear();
            // The context is cast to Activity, so this view must have been created with an
            // Activity context.
            reactView.destroy((Activity) getContext());
        }
    }

    /**
     * Handles a React route action and updates the container's page session when the route opens or closes.
     *
     * If the incoming map contains a `routeAction` value of "open" or "close", a new page session ID is created on the container context.
     * The route change is then forwarded to the first-screen monitor if present.
     *
     * @param params a map describing the route action; expected to contain a "routeAction" key with values like "open" or "close".
     */
    public final void handleRouteAction(HashMap<String, Object> params) {
        // Other values, such as "replace" or a missing key, keep the current page session id but
        // still reach the monitor.
        if (Intrinsics.areEqual(params.get("routeAction"), "open") || Intrinsics.areEqual(params.get("routeAction"), "close")) {
            PageSession pageSession = getContainerContext();
            pageSession.traceId = PageSession.SessionIds.nextId();
        }
        ReactFirstScreenMonitor monitor = this.firstScreenMonitor;
        if (monitor != null) {
            monitor.onRouteChange(params);
        }
    }

    public final View getView() {
        View view = rootView;

        return view;
    }

    public final void setView(View view) {
        this.rootView = view;
    }

    public final boolean getMReactViewAdd() {
        return mReactViewAdd;
    }

    public final String getRawUrl() {
        return null;
    }

    public final RnViewCallback getRnViewCallback() {
        return null;
    }

    private final View getDefaultErrorView() {
        throw null;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is observed. The event is always passed on to super, so this check
        // never consumes it.
        if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {

            if (firstScreenMonitor != null) {
                // The first press ends first-screen monitoring with the reason "touch".
                firstScreenMonitor.finishMonitoring("touch");
            }
            // While the firstEvent flag stays set, every down overwrites firstEventDown with the
            // current time.
            if (ReactLCPMonitorManager.firstEvent) {
                long nowTime = System.currentTimeMillis();
                ReactLCPMonitorManager.firstEventDown = nowTime;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private final RnTrackingState getContainerContext() {
        return this.containerContext;
    }

    private final LcpReporter getRnFirstScreenTracker() {
        throw null;
    }

    public final ReactApmTrack getRnChainTracker() {
        throw null;
    }

    public final String getRevanSessionId() {
        return this.revanSessionId;
    }

    public final void setMReactViewAdd(boolean z) {

        this.mReactViewAdd = z;
    }

    public final void setRevanSessionId(String str) {

        this.revanSessionId = str;
    }

    protected ReactNonBlockView() {
        super(null, null, 0);
    }
}
