/*
 * Handles "openHtmlLinkForCampus" by opening the given link in the app's own web view route, then
 * reporting success.
 */
package app.bridge;

import android.os.BaseBundle;


import app.log.AppLogger;

import kotlin.text.StringsKt;
import kotlin.Pair;
import kotlin.Unit;
import com.therouter.router.Navigator;

import kotlin.collections.MapsKt;
import java.util.HashMap;
import java.util.LinkedList;

import app.plugin.PluginResult;
import app.plugin.ResultCallback;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.FunctionReferenceImpl;
import unnamed.MixedMathStringUtils;

public final class OpenHtmlLinkForCampusHandler extends FunctionReferenceImpl implements Function2 {
    public OpenHtmlLinkForCampusHandler(Object o) {
        super(2, o, CampusBridge.class, "openHtmlLinkForCampus", "openHtmlLinkForCampus(Ljava/util/HashMap;Lcom/lorvodex/bridgecore/bridge/IXYHorizonBridgeCallback;)V", 0);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        openHtmlLinkForCampus((HashMap<String, Object>) o, (ResultCallback) o1);
        return Unit.INSTANCE;
    }

    protected final void openHtmlLinkForCampus(HashMap<String, Object> params, ResultCallback callback) {
        Object obj = params.get("link");
        String strTrim = obj != null ? StringsKt.trim(obj.toString()).toString() : null;
        // A missing or whitespace-only link fails with -1, and no navigation happens.
        if (strTrim == null || StringsKt.isBlank(strTrim)) {
            AppLogger.error("openInstationLink", "openInstationLink: url link is invalid");
            MixedMathStringUtils.dispatchWithKey(PluginResult.FACTORY, -1, "获取传递link字段异常", callback);
            return;
        }
        Navigator routeBuilder = new Navigator("campusx://webview");
        BaseBundle extras = routeBuilder.getExtras();
        extras.putString("url", strTrim);
        extras.putString("title", "");
        routeBuilder.navigation();
        // Success is reported as soon as navigation is started, not when the page loads.
        callback.onResult(PluginResult.FACTORY.success(MapsKt.mapOf(new Pair("success", true), new Pair("error", 0))));
    }
}
