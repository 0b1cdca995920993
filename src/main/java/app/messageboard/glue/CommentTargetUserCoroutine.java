/*
 * Records which comment or reply the user is answering and opens the reply input for it. The
 * payload passed to the constructor is checked by type. A FeedDetailCommentData or
 * FeedDetailReplyCommentData is stored as the activity's replyTarget, and its author's id,
 * nickname, images and friend relationship are copied into a new FeedDetailTargetCommentUser
 * before showReplyInput is called. Any other payload leaves the activity unchanged. The body never
 * suspends and completes with Unit.
 */
package app.messageboard.glue;

import com.soltarex.feed.messageboard.MessageBoardActivity;
import com.soltarex.feed.model.FeedDetailCommentData;
import com.soltarex.feed.model.FeedDetailReplyCommentData;
import com.soltarex.feed.model.FeedDetailTargetCommentUser;

import kotlin.jvm.functions.Function2;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.soltarex.feed.messageboard.MessageBoardActivity$initClickListener$8$1", f = "MessageBoardActivity.kt", l = {}, m = "invokeSuspend")
public final class CommentTargetUserCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {

    public final MessageBoardActivity activity;

    public final Object payload;

    public CommentTargetUserCoroutine(Object obj, MessageBoardActivity activity, kotlin.coroutines.Continuation<? super CommentTargetUserCoroutine> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.payload = obj;
        this.activity = activity;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object p0, kotlin.coroutines.Continuation<?> continuation) {
        // Builds a fresh instance with the same payload and activity for each start; p0 is not
        // passed on.
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new CommentTargetUserCoroutine(payload, activity, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Runs the body at once on the new instance, with Unit as the resume value.
        return ((CommentTargetUserCoroutine) (Object) create(p0, (kotlin.coroutines.Continuation) p1)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Store the tapped comment or reply and its author as the reply target.
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failure result, before any activity state changes.
        kotlin.ResultKt.throwOnFailure(obj);
        Object target = payload;
        MessageBoardActivity messageBoardActivity = activity;
        if (target instanceof FeedDetailCommentData) {
            // replyTarget and targetCommentUser are both set before showReplyInput runs, so code
            // reached from that call sees the new values.
            messageBoardActivity.replyTarget = target;
            messageBoardActivity.targetCommentUser = new FeedDetailTargetCommentUser(((FeedDetailCommentData)target).getUser().getUserId(), ((FeedDetailCommentData)target).getUser().getNickname(), ((FeedDetailCommentData)target).getUser().getImages(), ((FeedDetailCommentData)target).getUser().getFriendRelationship());
            messageBoardActivity.showReplyInput(target);
        } else if (target instanceof FeedDetailReplyCommentData) {
            messageBoardActivity.replyTarget = target;
            messageBoardActivity.targetCommentUser = new FeedDetailTargetCommentUser(((FeedDetailReplyCommentData)target).getUser().getUserId(), ((FeedDetailReplyCommentData)target).getUser().getNickname(), ((FeedDetailReplyCommentData)target).getUser().getImages(), ((FeedDetailReplyCommentData)target).getUser().getFriendRelationship());
            messageBoardActivity.showReplyInput(target);
        }
        return kotlin.Unit.INSTANCE;
    }
}
