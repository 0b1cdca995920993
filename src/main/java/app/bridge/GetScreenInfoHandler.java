/*
 * Answers the "getScreenInfo" query with the screen width and height that ScreenUtils reports for
 * the application context.
 */
package app.bridge;

import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.utils.core.ScreenUtils;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import java.util.Map;

import app.plugin.PluginResult;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
public final class GetScreenInfoHandler extends FunctionReferenceImpl implements Function1 {
    public GetScreenInfoHandler(Object o) {
        super(1, o, CampusBridge.class, "getScreenInfo", "getScreenInfo(Ljava/util/HashMap;)Lcom/lorvodex/bridgecore/bridge/XYHorizonBridgeResult;", 0);
    }

    @Override
    public final PluginResult invoke(Object o) {
        try {
            int[] screenSize = {ScreenUtils.getScreenWidth(XYUtilsCenter.getApplication()), ScreenUtils.getScreenHeight(XYUtilsCenter.getApplication())};
            int i = screenSize[0];
            int i2 = screenSize[1];
            PluginResult.ResultFactory resultFactory = PluginResult.FACTORY;
            // Both numbers are sent as strings, so 1080 and 2400 become "1080" and "2400".
            Map mapMapOf = MapsKt.mapOf(new Pair("width", String.valueOf(i)), new Pair("height", String.valueOf(i2)));
            return resultFactory.success(mapMapOf);
        } catch (Exception e) {
            PluginResult.ResultFactory resultFactory2 = PluginResult.FACTORY;
            String message = e.getMessage();
            if (message == null) {
                message = "获取屏幕信息失败";
            }
            // Any exception fails with -1 and its message, or with a fixed fallback text when the
            // message is null.
            return resultFactory2.failure(-1, message);
        }
    }
}
