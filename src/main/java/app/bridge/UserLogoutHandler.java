/*
 * Handles "userLogout" by launching UserLogoutCoroutine, with the bridge and the callback, in the
 * bridge's main-thread coroutine scope.
 */
package app.bridge;

import kotlin.Unit;
import java.util.HashMap;

import app.plugin.ResultCallback;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.functions.Function2;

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

    protected final void userLogout(HashMap<String, Object> params, ResultCallback callback) {
        CampusBridge campusBridge = (CampusBridge) this.receiver;
        // Rebuilds the scope if it was cancelled, so the launch still happens after onDestroy.
        campusBridge.ensureScope();
        CoroutineScope coroutineScope = campusBridge.scope;
        if (coroutineScope != null) {
            // The handler returns before the coroutine finishes, and the result comes through the
            // callback the coroutine holds.
            BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> new UserLogoutCoroutine(campusBridge, callback).execute(continuation));
        }
    }
}
