/*
 * Handles "userRemarkName" by posting a DispatchRunnable2 of kind 2 to the main thread, carrying
 * the parameters, the bridge and the callback.
 */
package app.bridge;

import com.lorvodex.utils.XYUtilsCenter;

import kotlin.Unit;

import feed.detail.manager.DispatchRunnable2;

import java.util.HashMap;

import app.plugin.ResultCallback;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.FunctionReferenceImpl;
public final class UserRemarkNameHandler extends FunctionReferenceImpl implements Function2 {
    public UserRemarkNameHandler(Object o) {
        super(2, o, CampusBridge.class, "userRemarkName", "userRemarkName(Ljava/util/HashMap;Lcom/lorvodex/bridgecore/bridge/IXYHorizonBridgeCallback;)V", 0);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        userRemarkName((HashMap<String, Object>) o, (ResultCallback) o1);
        return Unit.INSTANCE;
    }

    protected final void userRemarkName(HashMap<String, Object> params, ResultCallback callback) {
        CampusBridge campusBridge = (CampusBridge) this.receiver;
        // The work runs on the main thread whatever thread the bridge call arrives on, and the
        // handler returns immediately.
        XYUtilsCenter.runOnMainThread(new DispatchRunnable2(2, params, campusBridge, callback));
    }
}
