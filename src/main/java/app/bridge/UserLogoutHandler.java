package app.bridge;

import kotlin.Unit;
import java.util.HashMap;

import app.plugin.ResultCallback;

import kotlinx.coroutines.internal.ContextScope;
import function.Function2;

import kotlin.jvm.internal.FunctionReferenceImpl;
public final class UserLogoutHandler extends FunctionReferenceImpl implements Function2 {
    public UserLogoutHandler(Object o) {
        super(2, o, CampusBridge.class, "userLogout", "userLogout(Ljava/util/HashMap;Lcom/lorvodex/bridgecore/bridge/IXYHorizonBridgeCallback;)V", 0);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        userLogout((HashMap<String, Object>) o, (ResultCallback) o1);
        return Unit.INSTANCE;
    }

    protected final void userLogout(HashMap<String, Object> p1, ResultCallback p2) {
        CampusBridge campusBridge = (CampusBridge) this.receiver;
        campusBridge.ensureScope();
        ContextScope coroutineScope = campusBridge.scope;
        if (coroutineScope != null) {
            h20.e.b(coroutineScope, null, null, new UserLogoutCoroutine(campusBridge, p2, null), 3);
        }
    }
}
