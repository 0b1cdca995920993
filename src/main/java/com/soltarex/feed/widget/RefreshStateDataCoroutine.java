/*
 * Suspend lambda that takes a CoroutineScope. Its create and invoke follow the SuspendLambda
 * protocol, so it can be passed directly to a coroutine builder.
 */
package com.soltarex.feed.widget;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Reloads the reactions state of the component's post. The body never suspends, so a single
 * invokeSuspend call completes it.
 */
@DebugMetadata(f = "FeedDetailComponent.kt", l = {}, m = "invokeSuspend", c = "com.soltarex.feed.widget.FeedDetailComponent$refreshStateData$1")
public final class RefreshStateDataCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final FeedDetailComponent component;
    
    @Override
    public final Object invokeSuspend(Object result) {
        // If the resume result carries a failure, it is rethrown here before any work is done.
        ResultKt.throwOnFailure(result);
        FeedDetailComponent component = this.component;
        component.getStateViewModel().fetchState(component.feedId);
        return Unit.INSTANCE;
    }
    
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each start gets a fresh instance bound to the same component, so one lambda object can
        // be launched more than once.
        return (Continuation<Unit>) (Continuation) new RefreshStateDataCoroutine(component, (Continuation) completion);
    }
    
    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        // invoke builds that instance and runs its body immediately, with Unit as the initial
        // result.
        return ((RefreshStateDataCoroutine) (Object) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }
    
    public RefreshStateDataCoroutine(FeedDetailComponent component, Continuation<? super RefreshStateDataCoroutine> completion) {
        // Arity 2 matches the two parameters of Function2: the scope and the continuation.
        super(2, (Continuation) completion);
        this.component = component;
    }
}
