/*
 * Handles "saveProfileSelfInfo" by storing a JSON string under a key in the bridge's profile
 * SharedPreferences, the same store GetProfileSelfInfoHandler reads. After the save, the nickname
 * and avatar inside the JSON's "info" object are passed to AccountUtils.updateProfile. Every
 * failure reports -1 with a message.
 */
package app.bridge;

import android.content.SharedPreferences;

import app.log.AppLogger;

import kotlin.text.StringsKt;
import kotlin.Unit;
import java.util.Collections;
import java.util.HashMap;

import app.account.AccountUtils;

import app.plugin.PluginResult;
import app.plugin.ResultCallback;

import org.json.JSONObject;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.FunctionReferenceImpl;
import unnamed.MixedMathStringUtils;

public final class SaveProfileSelfInfoHandler extends FunctionReferenceImpl implements Function2 {
    public SaveProfileSelfInfoHandler(Object o) {
        super(2, o, CampusBridge.class, "saveProfileSelfInfo", "saveProfileSelfInfo(Ljava/util/HashMap;Lcom/lorvodex/bridgecore/bridge/IXYHorizonBridgeCallback;)V", 0);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        saveProfileSelfInfo((HashMap<String, Object>) o, (ResultCallback) o1);
        return Unit.INSTANCE;
    }

    protected final void saveProfileSelfInfo(HashMap<String, Object> params, ResultCallback callback) {
        CampusBridge campusBridge = (CampusBridge) this.receiver;
        Object keyValue = params.get("key");
        // Non-string values count as missing, for both key and jsonString.
        if (!(keyValue instanceof String)) {
            keyValue = null;
        }
        String key = (String) keyValue;
        if (key == null) {
            key = "";
        }
        Object jsonStringValue = params.get("jsonString");
        if (!(jsonStringValue instanceof String)) {
            jsonStringValue = null;
        }
        String jsonString = (String) jsonStringValue;
        if (jsonString == null) {
            jsonString = "";
        }
        // The full stored text is written to the debug log.
        AppLogger.debug("MainBridge", "saveProfileSelfInfo: key is " + key + ", jsonString is " + jsonString);
        // The context is checked before the key, as in the read handler.
        if (campusBridge.getProfileSharedPreferences() == null) {
            MixedMathStringUtils.dispatchWithKey(PluginResult.FACTORY, -1, "Context未初始化", callback);
            return;
        }
        if (StringsKt.isBlank(key)) {
            MixedMathStringUtils.dispatchWithKey(PluginResult.FACTORY, -1, "key不能为空", callback);
            return;
        }
        try {
            // Only the signed-in user's own profile may be saved.
            if (StringsKt.contains(key, AccountUtils.getUserId(), false) || AccountUtils.getUserId().length() <= 0) {
                SharedPreferences profileSharedPreferences = campusBridge.getProfileSharedPreferences();
                if (profileSharedPreferences != null) {
                    SharedPreferences.Editor editor = profileSharedPreferences.edit();
                    editor.putString(key, jsonString);
                    // apply() updates memory at once and writes to disk asynchronously.
                    editor.apply();
                }
                // Parsing comes after the save, so invalid JSON is still stored while the callback
                // reports the parse error.
                JSONObject profile = new JSONObject(jsonString);
                JSONObject info = profile.has("info") ? profile.getJSONObject("info") : null;
                if (info != null) {
                    String avatar = info.has("avatar") ? info.getString("avatar") : null;
                    // Fields missing from "info" are passed as null.
                    AccountUtils.updateProfile(info.has("nickname") ? info.getString("nickname") : null, avatar);
                }
                callback.onResult(PluginResult.FACTORY.success(Collections.singletonMap("error", 0)));
                return;
            }
            // A key that does not contain the signed-in user's id is refused.
            callback.onResult(PluginResult.FACTORY.failure(-1, "他人页信息"));
        } catch (Exception e) {
            PluginResult.ResultFactory resultFactory = PluginResult.FACTORY;
            String message = e.getMessage();
            if (message == null) {
                message = "存储异常";
            }
            MixedMathStringUtils.dispatchWithKey(resultFactory, -1, message, callback);
        }
    }
}
