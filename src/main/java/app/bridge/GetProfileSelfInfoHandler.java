/*
 * Answers the "getProfileSelfInfo" query by reading the string stored under the "key" parameter in
 * the bridge's profile SharedPreferences. It pairs with SaveProfileSelfInfoHandler, which writes
 * under the same keys, and returns {"jsonString": value, "error": 0}.
 */
package app.bridge;

import android.content.SharedPreferences;

import kotlin.text.StringsKt;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import java.util.HashMap;

import app.plugin.PluginResult;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
public final class GetProfileSelfInfoHandler extends FunctionReferenceImpl implements Function1 {
    public GetProfileSelfInfoHandler(Object o) {
        super(1, o, CampusBridge.class, "getProfileSelfInfo", "getProfileSelfInfo(Ljava/util/HashMap;)Lcom/lorvodex/bridgecore/bridge/XYHorizonBridgeResult;", 0);
    }

    @Override
    public final PluginResult invoke(Object o) {
        HashMap<String, Object> params = (HashMap<String, Object>) o;
        CampusBridge campusBridge = (CampusBridge) this.receiver;
        Object obj = params.get("key");
        // A non-string key, such as a number, is treated as missing and becomes empty.
        if (!(obj instanceof String)) {
            obj = null;
        }
        String str = (String) obj;
        if (str == null) {
            str = "";
        }
        if (campusBridge.getProfileSharedPreferences() == null) {
            // This is checked before the key, so a missing context takes precedence over an empty
            // key.
            return PluginResult.FACTORY.failure(-1, "Context未初始化");
        }
        if (!StringsKt.isBlank(str)) {
            try {
                String str2 = "";
                SharedPreferences profileSharedPreferences = campusBridge.getProfileSharedPreferences();
                if (profileSharedPreferences != null) {
                    // An unknown key returns "" rather than failing.
                    String string = profileSharedPreferences.getString(str, "");
                    if (string != null) {
                        str2 = string;
                    }
                }
                return PluginResult.FACTORY.success(MapsKt.mapOf(new Pair("jsonString", str2), new Pair("error", 0)));
            } catch (Exception e) {
                PluginResult.ResultFactory resultFactory = PluginResult.FACTORY;
                String message = e.getMessage();
                if (message == null) {
                    message = "读取异常";
                }
                // Read errors fail with -1 and the exception message, or with a fixed fallback
                // text when the message is null.
                return resultFactory.failure(-1, message);
            }
        }
        // Blank keys, whitespace-only ones included, fail with -1.
        return PluginResult.FACTORY.failure(-1, "key不能为空");
    }
}
