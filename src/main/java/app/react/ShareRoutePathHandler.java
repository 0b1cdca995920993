/*
 * Implements the shareRoutePath query. It stores the required routeMatchedPath in
 * ReactInstanceHelper.bundleType, then rewrites the Catalyst instance's ImageCallerContext so its
 * content keeps the first two "|"-separated fields and adds the route path as the third. The new
 * content is returned as the success payload. The static field is set before the caller context is
 * checked, so it changes even when the call later fails.
 */
package app.react;

import kotlin.text.StringsKt;

import com.facebook.react.bridge.CatalystInstance;

import app.plugin.PluginResult;

import app.bootstrap.AppContainer;


import kotlin.Lazy;

import reactnative.ReactInstanceHelper;

import app.caller.ImageCallerContext;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Handles the "shareRoutePath" bridge action.
 * Stores the matched route path and appends it to the image caller context.
 */
public final class ShareRoutePathHandler extends FunctionReferenceImpl implements Function1 {

    public ShareRoutePathHandler(Object receiver) {
        super(1, receiver, ZenvoLioModule.class, "shareRoutePath", "shareRoutePath(Ljava/util/HashMap;)Lcom/lorvodex/bridgecore/bridge/XYHorizonBridgeResult;", 0);
    }

    @Override
    public PluginResult invoke(Object input) {
        HashMap<String, Object> params = (HashMap<String, Object>) input;
        ZenvoLioModule module = (ZenvoLioModule) this.receiver;
        module.getClass();

        String bundleType = (String) params.get("routeMatchedPath");
        // An absent or empty path fails with code -1 before any state changes.
        if (bundleType == null || bundleType.length() == 0) {
            PluginResult result = PluginResult.FACTORY.failure(-1, "routeMatchedPath为必填字段");
            return result;
        }

        ReactInstanceHelper.bundleType = bundleType;

        boolean isImageCaller = false;
        if (module.reactContext != null) {
            CatalystInstance catalystInstance = module.reactContext.getCatalystInstance();
            if ((catalystInstance != null ? catalystInstance.getImageCallerContext() : null) instanceof ImageCallerContext) {
                isImageCaller = true;
            }
        }
        // Without a Catalyst instance holding an ImageCallerContext, the result is failure -1 with
        // an empty message.
        if (!isImageCaller) {
            PluginResult result = PluginResult.FACTORY.failure(-1, "");
            return result;
        }

        ImageCallerContext imageCallerContext = null;
        if (module.reactContext != null) {
            CatalystInstance catalystInstance = module.reactContext.getCatalystInstance();
            imageCallerContext = catalystInstance != null ?
                    (ImageCallerContext) catalystInstance.getImageCallerContext() : null;
        }

        // Splitting with limit 0 keeps every field, so content "a|b|c" gives [a, b, c].
        List<String> parts = StringsKt.split(((ImageCallerContext) imageCallerContext).getContent(), new String[]{"|"}, false, 0);

        // Without at least two parts the context is left as is and an empty key is returned
        String callerKey = "";
        // With content "a|b|old" and path "/home", the key becomes "a|b|/home"; any fields past
        // the second are dropped.
        if (parts.size() >= 2) {
            callerKey = parts.get(0) + "|" + parts.get(1) + "|" + bundleType;
            if (module.reactContext != null) {
                CatalystInstance catalystInstance = module.reactContext.getCatalystInstance();
                if (catalystInstance != null) {
                    Lazy<AppContainer> instanceDelegate = AppContainer.lazyInstance;
                    // The app lifecycle is refreshed before the new caller context, tagged "RN",
                    // replaces the old one on the Catalyst instance.
                    AppContainer.Companion.getInstance().appLifecycle.refresh();
                    catalystInstance.setImageCallerContext(new ImageCallerContext("RN", callerKey));
                }
            }
        }

        PluginResult result = PluginResult.FACTORY.success(callerKey);
        return result;
    }
}
