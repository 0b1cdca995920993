/*
 * Handles "openXuexinAuth" by running a task built with the callback on the main thread. Its
 * parameters are ignored.
 */
package app.bridge;

import com.lorvodex.utils.XYUtilsCenter;

import kotlin.Unit;
import java.util.HashMap;

import app.plugin.ResultCallback;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.FunctionReferenceImpl;
public final class OpenXuexinAuthHandler extends FunctionReferenceImpl implements Function2 {
    public OpenXuexinAuthHandler(Object o) {
        super(2, o, CampusBridge.class, "openXuexinAuth", "openXuexinAuth(Ljava/util/HashMap;Lcom/lorvodex/bridgecore/bridge/IXYHorizonBridgeCallback;)V", 0);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        openXuexinAuth((HashMap<String, Object>) o, (ResultCallback) o1);
        return Unit.INSTANCE;
    }

    protected final void openXuexinAuth(HashMap<String, Object> params, ResultCallback callback) {
        // Posting to the main thread means the bridge call can arrive on any thread, and the
        // handler returns at once.
        XYUtilsCenter.runOnMainThread(new androidx.appcompat.app.a_2(callback, 18));
    }
}
