/*
 * Turns an "aboutMeUpdate" bridge action into an in-app event. The "post" parameter, a JSON
 * string, is parsed into one BulletAboutMeList entry, which is posted on RxBus inside an
 * AboutMeListEvent. The handler is a two-argument function bound to the CampusBridge that lists it
 * in its action map, and invoke casts the arguments and hands them to aboutMeUpdate. It does not
 * reply through the callback.
 */
package app.bridge;

import com.soltarex.entitys.BulletAboutMeList;
import com.soltarex.entitys.Creator;

import kotlin.Unit;
import eventbus.RxBus;

import java.util.Collections;
import java.util.HashMap;

import app.plugin.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.FunctionReferenceImpl;
import tb.AboutMeListEvent;

public final class AboutMeUpdateHandler extends FunctionReferenceImpl implements Function2 {
    public AboutMeUpdateHandler(Object o) {
        super(2, o, CampusBridge.class, "aboutMeUpdate", "aboutMeUpdate(Ljava/util/HashMap;Lcom/lorvodex/bridgecore/bridge/IXYHorizonBridgeCallback;)V", 0);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        try {
            aboutMeUpdate((HashMap<String, Object>) o, (ResultCallback) o1);
            return Unit.INSTANCE;
        } catch (Throwable undeclared) {
            // A JSONException from malformed post JSON leaves here unchecked, because invoke
            // cannot declare it.
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    protected final void aboutMeUpdate(HashMap<String, Object> params, ResultCallback callback) throws JSONException {
        Object obj = params.get("post");
        // A missing or non-string "post" value gives null, and then nothing is posted.
        String str = obj instanceof String ? (String) obj : null;
        if (str != null) {
            JSONObject jSONObject = new JSONObject(str);
            String strOptString = jSONObject.optString("post_id", "");
            String strOptString2 = jSONObject.optString("school_id", "");
            JSONObject jSONObjectOptJSONObject = jSONObject.optJSONObject("creator");
            // Without a "creator" object an empty Creator is used, and a missing id, name or
            // avatar becomes an empty string.
            Creator creator = jSONObjectOptJSONObject != null ? new Creator(jSONObjectOptJSONObject.optString("id", ""), jSONObjectOptJSONObject.optString("name", ""), jSONObjectOptJSONObject.optString("avatar", "")) : new Creator();
            String strOptString3 = jSONObject.optString("context", "");
            BulletAboutMeList bulletAboutMeList = new BulletAboutMeList(strOptString, strOptString2, creator, strOptString3);
            RxBus.post(new AboutMeListEvent(Collections.singletonList(bulletAboutMeList)));
        }
    }
}
