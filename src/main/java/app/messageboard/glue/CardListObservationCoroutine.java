/*
 * Starts loading the card list for the message board. When run, it takes the message board view
 * model and the userId from the captured activity and launches getCardListCoroutine in the view
 * model's scope. invokeSuspend never waits for that load; it returns Unit right after launching,
 * and the load lives and is cancelled with the view model scope. create rebuilds an instance for
 * the same activity, and invoke runs create followed by invokeSuspend.
 */
package app.messageboard.glue;

import androidx.lifecycle.ViewModelKt;

import app.messageboard.coroutine.GetCardListCoroutineKt;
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
 * `MessageBoardActivity$setupDataObservation$3`：在 ViewModel 作用域内启动 `GetCardListCoroutine`。
 */
@DebugMetadata(c = "com.soltarex.feed.messageboard.MessageBoardActivity$setupDataObservation$3", f = "MessageBoardActivity.kt", l = {}, m = "invokeSuspend")
public final class CardListObservationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MessageBoardActivity activity;

    public CardListObservationCoroutine(MessageBoardActivity activity2, Continuation<? super CardListObservationCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.activity = activity2;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new CardListObservationCoroutine(this.activity, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((CardListObservationCoroutine) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MessageBoardViewModel messageBoardViewModel;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws if the resume value is a failure; otherwise the value is unused.
        ResultKt.throwOnFailure(obj);
        MessageBoardActivity messageBoardActivity = this.activity;
        messageBoardViewModel = messageBoardActivity.getMessageBoardViewModel();
        // The current userId is copied into the lambda at launch time, so the load uses the id as
        // it is at this moment.
        String userId = messageBoardActivity.userId;
        // Forces a NullPointerException right here if the activity returned no view model.
        messageBoardViewModel.getClass();
        // With an empty context and DEFAULT start, the load runs on the view model scope's own
        // dispatcher and starts without waiting.
        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(messageBoardViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, continuation) -> GetCardListCoroutineKt.getCardListCoroutine(messageBoardViewModel, userId, continuation));
        return Unit.INSTANCE;
    }
}
