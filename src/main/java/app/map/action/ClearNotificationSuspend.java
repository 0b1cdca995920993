/*
 * Coroutine body that rewrites the map view model's bottom-content state: it reads the current
 * BottomContentState, builds a copy through copy$default with the arguments shown, and stores it
 * back, then completes with Unit. create binds a new instance to the same view model, and invoke
 * runs create followed by invokeSuspend, so each start works on a fresh object.
 */
package app.map.action;

import kotlin.Unit;

import com.soltarex.map.ui.MapViewModel;

import app.feed.state.BottomContentState;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import jz.Continuation;

import kz.CoroutineSingletons;

import lz.DebugMetadata;
import lz.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.soltarex.map.ui.MapViewModel$clearNotification$1", f = "MapViewModel.kt", l = {}, m = "invokeSuspend")
public final class ClearNotificationSuspend extends SuspendLambda implements Function2 {
    public final MapViewModel this$0;

    public ClearNotificationSuspend(MapViewModel mapViewModel, Continuation<? super ClearNotificationSuspend> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = mapViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ClearNotificationSuspend(this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ClearNotificationSuspend) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, before the state is touched.
        ResultKt.throwOnFailure(result);
        // The read and the write happen in one step with no suspension point, so the body finishes
        // on its first run.
        this.this$0.mutableState.setValue(BottomContentState.copy$default((BottomContentState) this.this$0.mutableState.getValue(), 0, 0, false, null, 127));
        return Unit.INSTANCE;
    }
}
