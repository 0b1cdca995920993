/*
 * Starts the first comment load for the message board by calling the view model's loadComments. It
 * passes the activity's subtitle text, an empty string, the extra text, defaultHeight, pageSize
 * and false. The body never suspends and completes with Unit.
 */
package app.messageboard.glue;

import com.soltarex.feed.detail.viewmodel.FeedDetailCommentViewModel;
import com.soltarex.feed.messageboard.MessageBoardActivity;

import kotlin.jvm.functions.Function2;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.soltarex.feed.messageboard.MessageBoardActivity$setupRecycler$2$1", f = "MessageBoardActivity.kt", l = {}, m = "invokeSuspend")
public final class RecyclerLoadMoreCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {

    public final MessageBoardActivity activity;

    public RecyclerLoadMoreCoroutine(MessageBoardActivity activity, kotlin.coroutines.Continuation<? super RecyclerLoadMoreCoroutine> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.activity = activity;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object p0, kotlin.coroutines.Continuation<?> continuation) {
        // Builds a new instance bound to the same activity for each start; p0 is not passed on.
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new RecyclerLoadMoreCoroutine(activity, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Runs the body at once on the new instance, with Unit as the resume value.
        return ((RecyclerLoadMoreCoroutine) (Object) create(p0, (kotlin.coroutines.Continuation) p1)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure result before the load is started.
        kotlin.ResultKt.throwOnFailure(obj);
        MessageBoardActivity messageBoardActivity = activity;
        FeedDetailCommentViewModel commentViewModel = messageBoardActivity.getCommentViewModel();
        String str = messageBoardActivity.subtitleText;
        commentViewModel.loadComments(str, "", messageBoardActivity.extraText, messageBoardActivity.defaultHeight, messageBoardActivity.pageSize, false);
        return kotlin.Unit.INSTANCE;
    }
}
