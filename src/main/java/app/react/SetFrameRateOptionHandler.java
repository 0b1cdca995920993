/*
 * Implements the setFrameRateOption query. It resolves the current context, preferring the React
 * context's activity over the global current context, and if that context implements FrameRateHost
 * it sets the host's tag to the routeMatchedPath param. Every call answers success with a null
 * payload, even when no host is found.
 */
package app.react;

import android.content.ContextWrapper;

import com.lorvodex.utils.XYUtilsCenter;

import app.plugin.PluginResult;

import app.preload.FrameRateHost;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Handles the "setFrameRateOption" bridge action.
 * Passes the matched route path as tag to the current FrameRateHost.
 */
public final class SetFrameRateOptionHandler extends FunctionReferenceImpl implements Function1 {

    public SetFrameRateOptionHandler(Object receiver) {
        super(1, receiver, ZenvoLioModule.class, "setFrameRateOption", "setFrameRateOption(Ljava/util/HashMap;)Lcom/lorvodex/bridgecore/bridge/XYHorizonBridgeResult;", 0);
    }

    @Override
    public PluginResult invoke(Object input) {
        HashMap<String, Object> params = (HashMap<String, Object>) input;
        ZenvoLioModule module = (ZenvoLioModule) this.receiver;

        ContextWrapper context = null;
        if (module.reactContext != null) {
            ContextWrapper activity = module.reactContext.getCurrentActivity();
            // When the React context has no current activity, the global current context is used
            // instead.
            context = activity != null ? activity : XYUtilsCenter.getCurrentContext();
        } else {
            context = XYUtilsCenter.getCurrentContext();
        }

        if (context != null) {
            // Contexts that do not implement FrameRateHost get no tag, and the call still
            // succeeds.
            FrameRateHost frameRateHost = context instanceof FrameRateHost ? (FrameRateHost) context : null;
            if (frameRateHost != null) {
                Object routeMatchedPathObj = params.get("routeMatchedPath");
                String routeMatchedPath = routeMatchedPathObj instanceof String ? (String) routeMatchedPathObj : null;

                // A null or non-string path is passed as "" instead of setTag being skipped.
                if (routeMatchedPath == null) {
                    routeMatchedPath = "";
                }

                frameRateHost.setTag(routeMatchedPath);
            }
        }

        return PluginResult.FACTORY.success(null);
    }
}
