/*
 * Answers the "getClientVersionInfo" query with the app version from AppInfoUtils and an error
 * code of 0, ignoring its parameters.
 */
package app.bridge;

import com.lorvodex.utils.core.AppInfoUtils;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import app.plugin.PluginResult;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
public final class GetClientVersionInfoHandler extends FunctionReferenceImpl implements Function1 {
    public GetClientVersionInfoHandler(Object o) {
        super(1, o, CampusBridge.class, "getClientVersionInfo", "getClientVersionInfo(Ljava/util/HashMap;)Lcom/lorvodex/bridgecore/bridge/XYHorizonBridgeResult;", 0);
    }

    @Override
    public final PluginResult invoke(Object o) {
        PluginResult.ResultFactory resultFactory = PluginResult.FACTORY;
        String versionName = AppInfoUtils.getAppVersion();
        // Result shape is {"version": name, "error": 0}, and there is no failure path.
        return resultFactory.success(MapsKt.mapOf(new Pair("version", versionName), new Pair("error", 0)));
    }
}
