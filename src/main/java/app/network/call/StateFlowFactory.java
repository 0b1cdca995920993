package app.network.call;

import com.facebook.imagepipeline.cache.m;

import coroutines.CoroutineLauncher;
import coroutines.CoroutineScope;

import flow.MutableStateFlow;

import function.Function1;

public final class StateFlowFactory {
    /** Starts the request in the scope and returns a flow that begins in the loading state. */
    public static final MutableStateFlow launchRequest(CoroutineScope scope, Function1 function) {
        MutableStateFlow state = m.g(Result2.LoadingResult.instance);
        // Returns at once without waiting; the same state object is handed to the continuation
        // that runs the request.
        CoroutineLauncher.launch(scope, null, null, new RepositoryCallContinuation(state, function, null), 3);
        return state;
    }
}
