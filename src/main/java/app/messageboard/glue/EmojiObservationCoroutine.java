/*
 * Starts the feed detail emoji load for the message board. When run, it launches
 * getFeedDetailStateEmojiCoroutine for the activity's message board view model in that view
 * model's scope, and unlike the card list and can-comment launchers it passes no user id. The
 * outer coroutine returns Unit immediately, and the load continues on its own until it finishes or
 * the view model scope is cancelled. create produces a fresh instance bound to the same activity,
 * and invoke runs it through create and invokeSuspend.
 */
package app.messageboard.glue;

import androidx.lifecycle.ViewModelKt;

import app.messageboard.coroutine.GetFeedDetailEmojiCoroutineKt;
import com.soltarex.feed.messageboard.MessageBoardActivity;
import com.soltarex.feed.messageboard.viewmodel.MessageBoardViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * `MessageBoardActivity$setupDataObservation$13`：在 ViewModel 作用域内启动加载协程。
 */
@DebugMetadata(c = "com.soltarex.feed.messageboard.MessageBoardActivity$setupDataObservation$13", f = "MessageBoardActivity.kt", l = {}, m = "invokeSuspend")
public final class EmojiObservationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MessageBoardActivity activity;

    public EmojiObservationCoroutine(MessageBoardActivity activity2, Continuation<? super EmojiObservationCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.activity = activity2;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new EmojiObservationCoroutine(this.activity, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((EmojiObservationCoroutine) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure carried in the resume value is rethrown here; otherwise the value is ignored.
        ResultKt.throwOnFailure(obj);
        MessageBoardViewModel messageBoardViewModel = this.activity.getMessageBoardViewModel();
        // A null view model fails here with NullPointerException before anything is launched.
        messageBoardViewModel.getClass();
        // The empty context and DEFAULT start give the load the view model scope's dispatcher and
        // schedule it immediately.
        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(messageBoardViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, continuation) -> GetFeedDetailEmojiCoroutineKt.getFeedDetailStateEmojiCoroutine(messageBoardViewModel, continuation));
        return Unit.INSTANCE;
    }
}
