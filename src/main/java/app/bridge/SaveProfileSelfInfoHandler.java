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

    protected final void saveProfileSelfInfo(HashMap<String, Object> p1, ResultCallback p2) {
        CampusBridge campusBridge = (CampusBridge) this.receiver;
        Object obj = p1.get("key");
        if (!(obj instanceof String)) {
            obj = null;
        }
        String str = (String) obj;
        if (str == null) {
            str = "";
        }
        Object obj2 = p1.get("jsonString");
        if (!(obj2 instanceof String)) {
            obj2 = null;
        }
        String str2 = (String) obj2;
        if (str2 == null) {
            str2 = "";
        }
        AppLogger.debug("MainBridge", "saveProfileSelfInfo: key is " + str + ", jsonString is " + str2);
        if (campusBridge.getProfileSharedPreferences() == null) {
            MixedMathStringUtils.dispatchWithKey(PluginResult.FACTORY, -1, "Context未初始化", p2);
            return;
        }
        if (StringsKt.isBlank(str)) {
            MixedMathStringUtils.dispatchWithKey(PluginResult.FACTORY, -1, "key不能为空", p2);
            return;
        }
        try {
            // Only the signed-in user's own profile may be saved.
            if (StringsKt.contains(str, AccountUtils.getUserId(), false) || AccountUtils.getUserId().length() <= 0) {
                SharedPreferences profileSharedPreferences = campusBridge.getProfileSharedPreferences();
                if (profileSharedPreferences != null) {
                    SharedPreferences.Editor editorEdit = profileSharedPreferences.edit();
                    editorEdit.putString(str, str2);
                    editorEdit.apply();
                }
                JSONObject jSONObject = new JSONObject(str2);
                JSONObject jSONObject2 = jSONObject.has("info") ? jSONObject.getJSONObject("info") : null;
                if (jSONObject2 != null) {
                    String avatar = jSONObject2.has("avatar") ? jSONObject2.getString("avatar") : null;
                    AccountUtils.updateProfile(jSONObject2.has("nickname") ? jSONObject2.getString("nickname") : null, avatar);
                }
                p2.onResult(PluginResult.FACTORY.success(Collections.singletonMap("error", 0)));
                return;
            }
            p2.onResult(PluginResult.FACTORY.failure(-1, "他人页信息"));
        } catch (Exception e) {
            PluginResult.ResultFactory resultFactory = PluginResult.FACTORY;
            String message = e.getMessage();
            if (message == null) {
                message = "存储异常";
            }
            MixedMathStringUtils.dispatchWithKey(resultFactory, -1, message, p2);
        }
    }
}
