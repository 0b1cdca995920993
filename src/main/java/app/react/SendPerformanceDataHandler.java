/*
 * Implements the sendPerformanceData query. It reads five loosely typed fields from the params,
 * applying defaults, logs them, and forwards them as one event to a ReactApmTrack. The tracker
 * stored under "rnTracker" in the Catalyst instance's extra info takes priority, and the
 * activity's own router tracker is used only when that extra info is null. Nothing is tracked
 * unless the resolved context is an Activity, and the query always answers success with a null
 * payload.
 */
package app.react;

import android.app.Activity;
import android.content.ContextWrapper;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;
import com.lorvodex.utils.XYUtilsCenter;
import app.log.AppLogger;
import com.lorvodex.xhsreactnative.ui.XhsReactActivity;

import app.plugin.PluginResult;

import app.track.ReactApmTrack;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import unnamed.MultiListenerHelper;
import unnamed.TextHashUtils;

/**
 * Handles the "sendPerformanceData" bridge action.
 * Records performance tracing data for a React Native screen.
 */
public final class SendPerformanceDataHandler extends FunctionReferenceImpl implements Function1 {

    public SendPerformanceDataHandler(Object receiver) {
        super(1, receiver, ZenvoLioModule.class, "sendPerformanceData", "sendPerformanceData(Ljava/util/HashMap;)Lcom/lorvodex/bridgecore/bridge/XYHorizonBridgeResult;", 0);
    }

    @Override
    public PluginResult invoke(Object input) {
        HashMap<String, Object> params = (HashMap<String, Object>) input;
        ZenvoLioModule module = (ZenvoLioModule) this.receiver;
        module.getClass();

        Object performanceNameObj = params.get("performanceName");
        String performanceName = performanceNameObj instanceof String ? (String) performanceNameObj : null;
        if (performanceName == null) {
            performanceName = "";
        }

        // Only a Double is accepted here; a missing key or any other type, such as an Integer,
        // yields 0.0.
        Object timestampObj = params.get("timestamp");
        Double timestampDouble = timestampObj instanceof Double ? (Double) timestampObj : null;
        double timestamp = timestampDouble != null ? timestampDouble : 0.0;

        Object routeMatchedPathObj = params.get("routeMatchedPath");
        String routeMatchedPath = routeMatchedPathObj instanceof String ? (String) routeMatchedPathObj : null;
        if (routeMatchedPath == null) {
            routeMatchedPath = "";
        }

        Object accessTypeObj = params.get("accessType");
        Double accessTypeDouble = accessTypeObj instanceof Double ? (Double) accessTypeObj : null;
        // The cast truncates toward zero, so 2.9 becomes accessType 2 and -1.5 becomes -1.
        int accessType = (int) (accessTypeDouble != null ? accessTypeDouble : 0.0);

        Object contextRouteObj = params.get("contextRoute");
        // contextRoute has no default and may stay null, unlike the other two strings.
        String contextRoute = contextRouteObj instanceof String ? (String) contextRouteObj : null;

        // The log line is assembled across two helper calls and finished with the raw double
        // timestamp.
        StringBuilder message = MultiListenerHelper.newBuilderFive("performanceName: ", performanceName, "; accessType: ", accessType, "; contextRoute:");
        TextHashUtils.appendAllFour(message, contextRoute, "; routeMatchedPath:", routeMatchedPath, "; timestamp:");
        message.append(timestamp);
        AppLogger.debug("aaa", message.toString());

        // The current activity is preferred, and the global current context is the fallback when
        // the React context or its activity is missing.
        ContextWrapper context = null;
        if (module.reactContext != null) {
            ContextWrapper activity = module.reactContext.getCurrentActivity();
            context = activity != null ? activity : XYUtilsCenter.getCurrentContext();
        } else {
            context = XYUtilsCenter.getCurrentContext();
        }

        AppLogger.debug("aaa", "context = " + context);

        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        if (activity != null) {
            ReactContext currentReactContext = module.reactContext;
            // The event timestamp is truncated to a whole number, so 1700000000123.9 becomes
            // 1700000000123.
            long timestampLong = (long) timestamp;

            ReactApmTrack rnTracker = null;
            // The activity's own tracker is fetched up front but is only used as the fallback when
            // the Catalyst instance has no extra info.
            if (context instanceof XhsReactActivity) {
                rnTracker = ((XhsReactActivity) context).getRouterTracker();
            }

            CatalystInstance catalystInstance = null;
            if (currentReactContext != null) {
                catalystInstance = currentReactContext.getCatalystInstance();
            }

            // When extra info exists but is not a Map, or holds no ReactApmTrack under
            // "rnTracker", no event is sent, and the activity's tracker is not tried either.
            if ((catalystInstance != null ? catalystInstance.getExtraInfo() : null) != null) {
                catalystInstance = currentReactContext.getCatalystInstance();
                Object extraInfo = null;
                if (catalystInstance != null) {
                    extraInfo = catalystInstance.getExtraInfo();
                }

                if (extraInfo instanceof Map) {
                    catalystInstance = currentReactContext.getCatalystInstance();
                    Map<?, ?> extraInfoMap = null;
                    if (catalystInstance != null) {
                        extraInfoMap = (Map<?, ?>) catalystInstance.getExtraInfo();
                    }

                    Object rnTrackerObj = extraInfoMap.get("rnTracker");
                    if (rnTrackerObj != null && rnTrackerObj instanceof ReactApmTrack) {
                        ((ReactApmTrack) rnTrackerObj).onEvent(timestampLong, performanceName, accessType, routeMatchedPath, contextRoute);
                    }
                }
            } else if (rnTracker != null) {
                rnTracker.onEvent(timestampLong, performanceName, accessType, routeMatchedPath, contextRoute);
            }
        }

        return PluginResult.FACTORY.success(null);
    }
}
