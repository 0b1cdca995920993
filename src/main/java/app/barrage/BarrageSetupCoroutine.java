/*
 * Coroutine body that marks one post as read. It holds the barrage manager and a post identifier
 * string, and when run passes that string to markPostRead on the manager's view model, then
 * finishes with Unit. The body has no suspension points, so one invokeSuspend call does all the
 * work.
 */
package app.barrage;

import androidx.lifecycle.ViewModelKt;


import com.soltarex.map.ui.MapViewModel;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.network.call.StateFlowFactory;

/**
 * This block reports the captured post read through MapViewModel.markPostRead, in the map view model's scope. That
 * work is tied to the view model's lifecycle, not to the scope this block runs in.
 */
@DebugMetadata(c = "com.soltarex.map.barrage.BarrageManager$setupBarrageInitialState$clickHandler$1$2$1",
               f = "BarrageManager.kt",
        l = {},
        m = "invokeSuspend")
public final class BarrageSetupCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // The 2 is the Function2 arity (scope and continuation); the completion receives the result
    // when the body ends.
    public BarrageSetupCoroutine(BarrageManager manager, String str, Continuation<? super BarrageSetupCoroutine> $completion) {
        super(2, (Continuation) $completion);
        this.manager = manager;
        this.text = str;
    }

    public final BarrageManager manager;
    public final String text;

    // Builds a fresh instance with the same manager and text but bound to the new completion, so
    // each launch runs its own copy.
    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> $completion) {
        return (Continuation<Unit>) (Continuation) new BarrageSetupCoroutine(this.manager, this.text, (Continuation) $completion);
    }

    // Starting the lambda goes through create and then straight into invokeSuspend with Unit as
    // the resumed value.
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((BarrageSetupCoroutine) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming value is a failed Result; the body only proceeds on success.
        ResultKt.throwOnFailure($result);
        MapViewModel mapViewModel = this.manager.viewModel;
        mapViewModel.markPostRead(text);
        return Unit.INSTANCE;
    }
}
