package app.messageboard.glue;

import com.soltarex.feed.detail.viewmodel.FeedDetailCommentViewModel;
import com.soltarex.feed.messageboard.MessageBoardActivity;

import function.Function2;

/**
 * A suspend block with no suspension points, so invokeSuspend runs once, start to end.
 */
@lz.e(c = "com.soltarex.feed.messageboard.MessageBoardActivity$setupRecycler$2$1", f = "MessageBoardActivity.kt", l = {}, m = "invokeSuspend")
public final class RecyclerLoadMoreCoroutine extends lz.i implements Function2 {

    public final MessageBoardActivity activity;

    public RecyclerLoadMoreCoroutine(MessageBoardActivity activity, jz.d<? super RecyclerLoadMoreCoroutine> continuation) {
        super(2, (jz.d) continuation);
        this.activity = activity;
    }

    @Override
    public final jz.d<fz.m> create(Object p0, jz.d<?> continuation) {
        // Each invoke creates a fresh instance bound to the new continuation.
        return (jz.d<fz.m>) (jz.d) new RecyclerLoadMoreCoroutine(activity, (jz.d) continuation);
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        return ((RecyclerLoadMoreCoroutine) (Object) create(p0, (jz.d) p1)).invokeSuspend(fz.m.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kz.a_2 coroutineSingletons = kz.a_2.COROUTINE_SUSPENDED;
        fz.i.a(obj);
        MessageBoardActivity messageBoardActivity = activity;
        int i = MessageBoardActivity.DEFAULT_STATE;
        FeedDetailCommentViewModel commentViewModel = messageBoardActivity.getCommentViewModel();
        String str = messageBoardActivity.subtitleText;
        // Passes an empty string as the second argument and false as the last flag.
        commentViewModel.loadComments(str, "", messageBoardActivity.extraText, messageBoardActivity.defaultHeight, messageBoardActivity.pageSize, false);
        return fz.m.a;
    }
}
