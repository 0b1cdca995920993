/*
 * Coroutine body that, when run, starts the view model's fetch for the component's feedId and then
 * returns at once. create builds a new instance bound to the same component. invoke calls create
 * and then runs invokeSuspend with Unit. invokeSuspend rethrows any failure passed in before it
 * launches the fetch.
 */
package com.soltarex.feed.widget;

import androidx.lifecycle.ViewModelKt;

import app.feed.comment.ComponentsFetcher;
import com.soltarex.feed.detail.viewmodel.FeedDetailViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

@DebugMetadata(c = "com.soltarex.feed.widget.FeedDetailComponent$setupDataObservation$2", f = "FeedDetailComponent.kt", l = {}, m = "invokeSuspend")
public final class FeedDetailDataObserver extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final FeedDetailComponent component;

    public FeedDetailDataObserver(FeedDetailComponent feedDetailComponent, Continuation<? super FeedDetailDataObserver> completion) {
        // The 2 is the lambda's arity, matching the two inputs of Function2.
        super(2, (Continuation) completion);
        this.component = feedDetailComponent;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new FeedDetailDataObserver(this.component, (Continuation) completion);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> completion) {
        return ((FeedDetailDataObserver) (Object) create(coroutineScope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, so no fetch starts after a failure.
        ResultKt.throwOnFailure(result);
        FeedDetailViewModel feedViewModel = this.component.getFeedViewModel();
        // feedId is read when the body runs, not when the instance is created.
        String feedId = this.component.feedId;
        // Runs the view model's fetch for this feed in the view model's scope
        BuildersKt.launch(ViewModelKt.getViewModelScope(feedViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ComponentsFetcher(feedViewModel, feedId));
        return Unit.INSTANCE;
    }
}
