/*
 * Coroutine body run from the component's data observation setup. It marks an emoji animation as
 * pending, then starts loading emoji state inside the state view model's own coroutine scope.
 * create and invoke follow the usual suspend-lambda pattern: invoke copies the captured component
 * into a new instance and runs its body immediately.
 */
package com.soltarex.feed.widget;

import kotlinx.coroutines.CoroutineScope;

import androidx.lifecycle.ViewModelKt;

import app.feed.comment.EmojiStateLoader;
import com.soltarex.feed.detail.viewmodel.FeedDetailStateViewModel;
import feed.detail.manager.FeedDetailStatementHandler;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

@DebugMetadata(
   c = "com.soltarex.feed.widget.FeedDetailComponent$setupDataObservation$7",
   f = "FeedDetailComponent.kt",
   l = {},
   m = "invokeSuspend"
)
public final class DetailDataObserverContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
   public final FeedDetailComponent component;

   public DetailDataObserverContinuation(FeedDetailComponent component, Continuation<? super DetailDataObserverContinuation> completion) {
      super(2, (Continuation) completion);
      this.component = component;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) (new DetailDataObserverContinuation(this.component, (Continuation) completion));
   }

   @Override
   public final Object invoke(CoroutineScope p1, Continuation<? super Unit> p2) {
      return ((DetailDataObserverContinuation) (Object) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      ResultKt.throwOnFailure($result);
      FeedDetailComponent component = this.component;
      FeedDetailStatementHandler emojiAnimator = component.emojiAnimator;
      // Set before the load is launched, so the flag is already on when the loader starts.
      emojiAnimator.pendingAnimation = true;
      FeedDetailStateViewModel stateViewModel = component.getStateViewModel();
      // Launching in the view model's scope ties the load to the view model's lifetime rather than
      // to this coroutine. This body returns without waiting for the load.
      BuildersKt.launch(ViewModelKt.getViewModelScope(stateViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EmojiStateLoader(stateViewModel));
      return Unit.INSTANCE;
   }
}
