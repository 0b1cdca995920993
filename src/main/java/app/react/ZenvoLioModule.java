/*
 * Registers this module's bridge handlers with PluginBase: two callback-style actions,
 * updateBundle and saveImage, which report through a ResultCallback, and four synchronous queries
 * that return a PluginResult. Each handler is bound to this instance and reads reactContext
 * through it at call time, so a handler sees whatever context is current when it runs.
 */
package app.react;

import com.facebook.react.bridge.ReactContext;

import app.plugin.PluginBase;
import app.plugin.PluginResult;
import app.plugin.ResultCallback;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.collections.MapsKt;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * React Native bridge plugin.
 */
public final class ZenvoLioModule extends PluginBase {

    /**
     * Cleared in onDestroy; each handler null-checks it before use.
     */
    public ReactContext reactContext;

    @Override
    public final Map<String, Function2<HashMap<String, Object>, ResultCallback, Unit>> getActionHandlers() {
        // A new map and new handler objects are built on each call.
        return MapsKt.mapOf(
                new Pair("updateBundle", new UpdateBundleHandler(this)),
                new Pair("saveImage", new SaveImageHandler(this))
        );
    }

    @Override
    public final Map<String, Function1<HashMap<String, Object>, PluginResult>> getQueryHandlers() {
        return MapsKt.mapOf(
                new Pair("shareRoutePath", new ShareRoutePathHandler(this)),
                new Pair("sendPerformanceData", new SendPerformanceDataHandler(this)),
                new Pair("setFrameRateOption", new SetFrameRateOptionHandler(this)),
                new Pair("syncSpaRoute", new SyncSpaRouteHandler(this))
        );
    }

    @Override
    public final void onDestroy() {
        this.reactContext = null;
    }
}
