/*
 * Implements the syncSpaRoute query, routing a single-page route event from JS either to the
 * non-blocking container view or to the monitors owned by the app's React activity. For the
 * activity, each stage checks routeAction on its own, in a fixed order: page session id,
 * first-screen monitor, retry monitor, white-page monitor, then the activity's own first-screen
 * state and frame monitors. Stages whose monitor is null are skipped. Values other than the three
 * known actions fall through every branch, and every call answers success with a null payload.
 */
package app.react;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.facebook.react.uimanager.monitor.ILCPMonitor;
import com.lorvodex.utils.core.DelayedTaskRunner;
import com.lorvodex.xhsreactnative.R;
import com.lorvodex.xhsreactnative.ui.XhsReactActivity;

import app.plugin.PluginResult;

import app.quavaren.ReactFirstScreenMonitor;

import app.rn.page.ReactNonBlockView;

import app.track.FirstScreenRetryMonitor;
import app.track.LcpShowDebugTypeToken;
import app.track.PageSession;
import app.track.RnTimingUtils;

import app.util.MatchPathUtil;

import app.solnetec.SolneTecMonitor;

import app.reactnative.monitor.ReactPagePresenter;
import app.reactnative.monitor.RnFrameMonitor;

import app.log.AppLogger;
import app.log.BusinessType;

import com.lorvodex.android.page.monitor.WhitePageMonitor;

import config3.ConfigHolder;
import config3.XYConfigCenterImpl;

import unnamed.LifecycleLogUtils;

import kotlin.Unit;


import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the "syncSpaRoute" bridge action.
 *
 * Follows the SPA (Single Page Application) route changes in React Native:
 * - "open": resets the page traces, starts LCP and white screen monitoring and the frame monitors
 * - "close": stops the retry and white screen monitors
 * - "beforeChange": stops the retry monitor, clears its timing data and resets the white screen monitor
 *
 * Also handles a special case where params contain "fromNonBlockContainer",
 * in which case it delegates to ReactNonBlockView.
 */
public final class SyncSpaRouteHandler extends FunctionReferenceImpl implements Function1 {

    public SyncSpaRouteHandler(Object receiver) {
        super(1, receiver, ZenvoLioModule.class, "syncSpaRoute", "syncSpaRoute(Ljava/util/HashMap;)Lcom/lorvodex/bridgecore/bridge/XYHorizonBridgeResult;", 0);
    }

    @Override
    public PluginResult invoke(Object input) {
        HashMap<String, Object> params = (HashMap<String, Object>) input;
        ZenvoLioModule module = (ZenvoLioModule) this.receiver;
        // A missing React context or activity leaves activity null; both branches then do nothing,
        // and the call still reports success.
        Activity activity = module.reactContext != null ? module.reactContext.getCurrentActivity() : null;

        // Only the presence of this key matters; its value is never read.
        if (params.containsKey("fromNonBlockContainer")) {
            View rootView = null;
            if (activity != null) {
                Window window = activity.getWindow();
                View decorView = window != null ? window.getDecorView() : null;
                if (decorView != null) {
                    rootView = decorView.getRootView();
                }
            }

            FrameLayout contentLayout = null;
            if (rootView != null) {
                // The non-blocking container is looked up by its resource id under the window's
                // content frame, and it handles the full params map itself.
                contentLayout = (FrameLayout) rootView.findViewById(android.R.id.content);
            }

            if (contentLayout != null) {
                ReactNonBlockView nonBlockView = (ReactNonBlockView) contentLayout.findViewById(R.id.react_non_block_view_container);
                if (nonBlockView != null) {
                    nonBlockView.handleRouteAction(params);
                }
            }
        } else {
            // The monitor stages run only for the app's React activity type; any other activity,
            // or none, skips them.
            XhsReactActivity reactActivity = null;
            if (activity instanceof XhsReactActivity) {
                reactActivity = (XhsReactActivity) activity;
            }

            if (reactActivity != null) {
                PageSession pageTracker;

                // Both "open" and "close" assign a fresh trace id from PageSession.SessionIds,
                // while "beforeChange" keeps the current one.
                if (Intrinsics.areEqual(params.get("routeAction"), "open") || Intrinsics.areEqual(params.get("routeAction"), "close")) {
                    pageTracker = reactActivity.getPageTracker();
                    if (pageTracker != null) {
                        pageTracker.traceId = PageSession.SessionIds.nextId();
                    }
                }

                ReactFirstScreenMonitor firstScreenMonitor = reactActivity.perfTracker;
                if (firstScreenMonitor != null) {
                    // The first-screen monitor receives every route event, whatever its action.
                    firstScreenMonitor.onRouteChange(params);
                }

                FirstScreenRetryMonitor retryMonitor = reactActivity.preloadTask;
                if (retryMonitor != null) {
                    Object routeActionObj = params.get("routeAction");

                    if (Intrinsics.areEqual(routeActionObj, "open")) {
                        Object matchedPathObj = params.get("matchedPath");
                        String matchedPath = matchedPathObj instanceof String ? (String) matchedPathObj : null;
                        Object deepLinkObj = params.get("deepLink");
                        String deepLink = deepLinkObj instanceof String ? (String) deepLinkObj : null;
                        Object pathObj = params.get("path");
                        String pagePath = pathObj instanceof String ? (String) pathObj : null;

                        // pageKey is set to the path param, or "" when it is absent. matchedPath
                        // is only logged, and deepLink is logged and used to build the timing key.
                        if (pagePath == null) {
                            pagePath = "";
                        }
                        retryMonitor.pageKey = pagePath;
                        retryMonitor.startTs = System.currentTimeMillis();

                        // When the LCP monitor is present it is enabled, with its debug display on
                        // only when the config key all_rn_lcp_show_debug reads 1. An absent key
                        // defaults to 0, so debug stays off.
                        ILCPMonitor lcpMonitor = retryMonitor.lcpMonitorCallback.getValue();
                        if (lcpMonitor != null) {
                            XYConfigCenterImpl configCenter = ConfigHolder.instance;
                            Type lcpDebugType = new LcpShowDebugTypeToken().getType();
                            Integer defaultDebug = 0;
                            int debugFlag = ((Number) configCenter.getValue("all_rn_lcp_show_debug", lcpDebugType, defaultDebug)).intValue();
                            lcpMonitor.setEnabled(true, debugFlag == 1);
                        }
                        retryMonitor.stopped = false;
                        // Each open marks the monitor as not stopped and queues its stopRunnable
                        // for 8000 ms later. A close or beforeChange before then calls stopMonitor
                        // directly.
                        DelayedTaskRunner.postDelayed(8000L, retryMonitor.stopRunnable);

                        Long monitorKey = RnTimingUtils.createMonitorKey(deepLink);
                        // A timing record is looked up by the key built from the deep link. When
                        // none exists the key becomes null, so the traceId and the marks below get
                        // a null key.
                        Map<String, Object> timingMap = RnTimingUtils.getRecord(monitorKey);
                        if (timingMap == null) {
                            monitorKey = null;
                        } else {
                            // An existing record gets fixed values: accessType 1, rnInitState 2,
                            // both cache flags 1, and 0 for bundleUpdateState and both cost
                            // fields. These replace whatever the record held before.
                            timingMap.put("accessType", 1);
                            timingMap.put("rnInitState", 2);
                            timingMap.put("isBaseHitCache", 1);
                            timingMap.put("isBizHitCache", 1);
                            timingMap.put("bundleUpdateState", 0);
                            timingMap.put("containerCreateCost", 0);
                            timingMap.put("engineHitCost", 0);
                        }
                        // traceId is stored before the log line, so the logged perfMonitorKey
                        // shows the key actually kept, null included.
                        retryMonitor.traceId = monitorKey;

                        String logMessage = LifecycleLogUtils.concatFive("onSpaRouteAction open deeplink=", deepLink, " matchedPath=", matchedPath, " perfMonitorKey=")
                                .append(retryMonitor.traceId)
                                .toString();
                        AppLogger.info(BusinessType.RN_LOG, "RNStartLink_ReactFirstScreenRetryMonitor", logMessage);

                        String bundleVersion = retryMonitor.bundleVersion;
                        // A missing bundleVersion is recorded as "". routeEnd and then
                        // renderStageStart are marked on the same key.
                        RnTimingUtils.put(monitorKey, "bundleVersion", bundleVersion != null ? bundleVersion : "");
                        RnTimingUtils.mark(monitorKey, "routeEnd", null);
                        RnTimingUtils.mark(monitorKey, "renderStageStart", null);

                    } else if (Intrinsics.areEqual(routeActionObj, "close")) {
                        retryMonitor.stopMonitor("close");
                    } else if (Intrinsics.areEqual(routeActionObj, "beforeChange")) {
                        retryMonitor.stopMonitor("beforeChange");
                        // beforeChange also clears the timing data under the traceId left by the
                        // last open, which may be null.
                        RnTimingUtils.clearTiming(retryMonitor.traceId);
                    }
                }

                SolneTecMonitor solneTecMonitor = reactActivity.whitePageMonitor;
                if (solneTecMonitor != null) {
                    Object routeActionObj = params.get("routeAction");

                    // close and beforeChange first report through trackSolneTec and drop
                    // checkData. They then cancel every pending message on the white-page thread's
                    // handler and reset its APM state.
                    if (Intrinsics.areEqual(routeActionObj, "close") || Intrinsics.areEqual(routeActionObj, "beforeChange")) {
                        solneTecMonitor.trackSolneTec();
                        Unit unit = Unit.INSTANCE;
                        solneTecMonitor.checkData = null;

                        WhitePageMonitor whitePageMonitor = solneTecMonitor.whiteNodeMonitor;
                        if (whitePageMonitor != null) {
                            Handler handler = whitePageMonitor.thread.handler;
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            whitePageMonitor.handler.apmState.reset();
                        }
                    } else if (Intrinsics.areEqual(routeActionObj, "open")) {
                        // open performs the same cancel and reset before it records the new match
                        // path and deep link, sets spaFlag to 1 and schedules a capture. Because
                        // of this order, messages queued for the previous route are removed before
                        // the new capture is scheduled.
                        WhitePageMonitor whitePageMonitor = solneTecMonitor.whiteNodeMonitor;
                        if (whitePageMonitor != null) {
                            Handler handler = whitePageMonitor.thread.handler;
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            whitePageMonitor.handler.apmState.reset();
                        }

                        Object matchedPathObj = params.get("matchedPath");
                        String matchedPathValue = matchedPathObj instanceof String ? (String) matchedPathObj : null;
                        // The raw matchedPath, possibly null, goes through
                        // MatchPathUtil.toMatchPath; deepLink is stored as given, or as null.
                        solneTecMonitor.matchedPath = MatchPathUtil.toMatchPath(matchedPathValue);

                        Object deepLinkObj = params.get("deepLink");
                        String deeplinkValue = deepLinkObj instanceof String ? (String) deepLinkObj : null;
                        solneTecMonitor.deeplink = deeplinkValue;

                        solneTecMonitor.spaFlag = 1;
                        solneTecMonitor.scheduleCapture();
                        solneTecMonitor.trackPageView();
                    }
                }

                // routeAction is read again for the activity's own state, after both monitors have
                // handled it.
                Object routeActionObj = params.get("routeAction");

                if (Intrinsics.areEqual(routeActionObj, "open")) {
                    // open resets firstScreenDone and cachedFlag for the new route.
                    reactActivity.firstScreenDone = false;
                    reactActivity.cachedFlag = null;

                    if (reactActivity.perfTracker != null) {
                        // perfMonitorKey first takes the page session's trace id when a
                        // first-screen monitor exists. The retry monitor's traceId then overrides
                        // it when that monitor exists too, even if that id is null.
                        reactActivity.perfMonitorKey = reactActivity.getPageTracker().traceId;
                    }

                    FirstScreenRetryMonitor preloadTask = reactActivity.preloadTask;
                    if (preloadTask != null) {
                        reactActivity.perfMonitorKey = preloadTask.traceId;
                    }

                    ReactPagePresenter presenter = reactActivity.presenter;
                    Object matchedPathObj = params.get("matchedPath");
                    String presenterMatchedPath = null;
                    if (matchedPathObj instanceof String) {
                        presenterMatchedPath = (String) matchedPathObj;
                    }
                    presenter.getClass();

                    presenter = reactActivity.presenter;
                    Object deepLinkObj = params.get("deepLink");
                    String presenterDeepLink = null;
                    if (deepLinkObj instanceof String) {
                        presenterDeepLink = (String) deepLinkObj;
                    }
                    presenter.getClass();

                    // open starts a frame monitor named firstScreen and an FPS monitor that holds
                    // the activity only through a weak reference, so the monitor does not keep the
                    // activity alive. close starts a frame monitor named routeFirstScreen.
                    RnFrameMonitor.startFrameMonitor(null, "firstScreen", true);
                    RnFrameMonitor.startFpsMonitor(null, "routeFirstScreen", new WeakReference(reactActivity));
                } else if (Intrinsics.areEqual(routeActionObj, "close")) {
                    ReactPagePresenter presenter = reactActivity.presenter;
                    Object matchedPathObj = params.get("matchedPath");
                    String closeMatchedPath = null;
                    if (matchedPathObj instanceof String) {
                        closeMatchedPath = (String) matchedPathObj;
                    }
                    presenter.getClass();

                    presenter = reactActivity.presenter;
                    Object deepLinkObj = params.get("deepLink");
                    String closeDeepLink = null;
                    if (deepLinkObj instanceof String) {
                        closeDeepLink = (String) deepLinkObj;
                    }
                    presenter.getClass();

                    RnFrameMonitor.startFrameMonitor(null, "routeFirstScreen", true);
                }
            }
        }

        return PluginResult.FACTORY.success(null);
    }
}
