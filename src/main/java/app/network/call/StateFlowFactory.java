/*
 * Runs a request function in a coroutine and exposes its progress as a MutableStateFlow, which the
 * caller gets back before the coroutine runs.
 */
package app.network.call;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class StateFlowFactory {
    /** Starts the request in the scope and returns a flow that begins in the loading state. */
    public static final MutableStateFlow launchRequest(CoroutineScope scope, Function1 function) {
        // The flow is created before launch so that it can be handed to RepositoryCallContinuation
        // together with the function.
        MutableStateFlow state = StateFlowKt.MutableStateFlow(RequestResult.LoadingResult.instance);
        // The empty context adds nothing, so the scope's own dispatcher and job apply, and DEFAULT
        // start schedules the coroutine at once.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (launched, continuation) -> new RepositoryCallContinuation(state, function).invoke(continuation));
        return state;
    }
}
