/*
 * Handles showToast bridge calls. invoke casts the params and callback and calls showToast, which
 * trims the "message" value and, if anything is left, posts a MessageRunnable of kind 0 through
 * DelayedTaskRunner.
 */
package app.bridge;

import com.lorvodex.utils.core.DelayedTaskRunner;

import kotlin.text.StringsKt;
import kotlin.Unit;
import java.util.HashMap;

import app.plugin.ResultCallback;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.FunctionReferenceImpl;
public final class CampusShowToastHandler extends FunctionReferenceImpl implements Function2 {
    public CampusShowToastHandler(Object o) {
        super(2, o, CampusBridge.class, "showToast", "showToast(Ljava/util/HashMap;Lcom/lorvodex/bridgecore/bridge/IXYHorizonBridgeCallback;)V", 0);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        showToast((HashMap<String, Object>) o, (ResultCallback) o1);
        return Unit.INSTANCE;
    }

    protected final void showToast(HashMap<String, Object> params, ResultCallback callback) {
        Object messageValue = params.get("message");
        String message = messageValue != null ? StringsKt.trim(messageValue.toString()).toString() : null;
        // A missing or whitespace-only message shows nothing, and the callback is not called in
        // either case.
        if ((message != null ? message.length() : 0) > 0) {
            DelayedTaskRunner.post(new MessageRunnable(message, 0));
        }
    }
}
