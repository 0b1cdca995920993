/*
 * Handles "userApplyFriend" by posting a DispatchRunnable of kind 0 to the main thread, carrying
 * the parameters, the bridge and the callback.
 */
package app.bridge;

import com.lorvodex.utils.XYUtilsCenter;

import kotlin.Unit;
import java.util.HashMap;

import app.plugin.ResultCallback;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.FunctionReferenceImpl;
public final class UserApplyFriendHandler extends FunctionReferenceImpl implements Function2 {
    public UserApplyFriendHandler(Object o) {
        super(2, o, CampusBridge.class, "userApplyFriend", "userApplyFriend(Ljava/util/HashMap;Lcom/lorvodex/bridgecore/bridge/IXYHorizonBridgeCallback;)V", 0);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        userApplyFriend((HashMap<String, Object>) o, (ResultCallback) o1);
        return Unit.INSTANCE;
    }

    protected final void userApplyFriend(HashMap<String, Object> params, ResultCallback callback) {
        CampusBridge campusBridge = (CampusBridge) this.receiver;
        // Returns at once, and any reply comes from the posted task.
        XYUtilsCenter.runOnMainThread(new DispatchRunnable(0, params, campusBridge, callback));
    }
}
