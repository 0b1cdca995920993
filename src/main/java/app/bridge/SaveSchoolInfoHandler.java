/*
 * Handles "saveSchoolInfo" by checking the school and campus ids, then launching
 * SaveSchoolInfoCoroutine in the bridge's coroutine scope. The coroutine reports through the
 * callback.
 */
package app.bridge;

import kotlin.text.StringsKt;
import kotlin.Unit;
import java.util.HashMap;

import app.plugin.PluginResult;
import app.plugin.ResultCallback;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.FunctionReferenceImpl;
import unnamed.MixedMathStringUtils;

public final class SaveSchoolInfoHandler extends FunctionReferenceImpl implements Function2 {
    public SaveSchoolInfoHandler(Object o) {
        super(2, o, CampusBridge.class, "saveSchoolInfo", "saveSchoolInfo(Ljava/util/HashMap;Lcom/lorvodex/bridgecore/bridge/IXYHorizonBridgeCallback;)V", 0);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        saveSchoolInfo((HashMap<String, Object>) o, (ResultCallback) o1);
        return Unit.INSTANCE;
    }

    protected final void saveSchoolInfo(HashMap<String, Object> params, ResultCallback callback) {
        CampusBridge campusBridge = (CampusBridge) this.receiver;
        Object obj = params.get("school_id");
        String strTrim = obj != null ? StringsKt.trim(obj.toString()).toString() : null;
        Object obj2 = params.get("campus_id");
        String strTrim2 = obj2 != null ? StringsKt.trim(obj2.toString()).toString() : null;
        // Ids are trimmed first, so "  " counts as empty and fails with -1.
        if ((strTrim == null || strTrim.length() == 0) || (strTrim2 == null || strTrim2.length() == 0)) {
            MixedMathStringUtils.dispatchWithKey(PluginResult.FACTORY, -1, "schoolId 或者 campusId为空", callback);
        } else {
            // Rebuilds the scope if onDestroy has cancelled it, so the launch below still has an
            // active scope.
            campusBridge.ensureScope();
            CoroutineScope coroutineScope = campusBridge.scope;
            if (coroutineScope != null) {
                // launch returns at once, and the result arrives later from the coroutine on the
                // main dispatcher.
                BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> new SaveSchoolInfoCoroutine(strTrim, strTrim2, callback).execute(continuation));
            }
        }
    }
}
