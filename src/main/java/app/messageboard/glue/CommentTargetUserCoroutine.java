package app.messageboard.glue;

import com.soltarex.feed.messageboard.MessageBoardActivity;
import com.soltarex.feed.model.FeedDetailCommentData;
import com.soltarex.feed.model.FeedDetailReplyCommentData;
import com.soltarex.feed.model.FeedDetailTargetCommentUser;

import function.Function2;

/**
 * A single-step suspend block that records which comment or reply the next input answers.
 */
@lz.e(c = "com.soltarex.feed.messageboard.MessageBoardActivity$initClickListener$8$1", f = "MessageBoardActivity.kt", l = {}, m = "invokeSuspend")
public final class CommentTargetUserCoroutine extends lz.i implements Function2 {

    public final MessageBoardActivity activity;

    public final Object payload;

    public CommentTargetUserCoroutine(Object obj, MessageBoardActivity activity, jz.d<? super CommentTargetUserCoroutine> continuation) {
        super(2, (jz.d) continuation);
        this.payload = obj;
        this.activity = activity;
    }

    @Override
    public final jz.d<fz.m> create(Object p0, jz.d<?> continuation) {
        return (jz.d<fz.m>) (jz.d) new CommentTargetUserCoroutine(payload, activity, (jz.d) continuation);
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        return ((CommentTargetUserCoroutine) (Object) create(p0, (jz.d) p1)).invokeSuspend(fz.m.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Store the tapped comment or reply and its author as the reply target.
        kz.a_2 coroutineSingletons = kz.a_2.COROUTINE_SUSPENDED;
        fz.i.a(obj);
        Object obj2 = payload;
        MessageBoardActivity messageBoardActivity = activity;
        if (obj2 instanceof FeedDetailCommentData) {
            // Both fields are assigned before setReplyTarget runs, so they already hold the new
            // target when it is called.
            messageBoardActivity.replyTarget = obj2;
            // getUser() must be non-null; it is called four times to copy id, nickname, images and
            // relationship.
            messageBoardActivity.targetCommentUser = new FeedDetailTargetCommentUser(((FeedDetailCommentData)obj2).getUser().getUserId(), ((FeedDetailCommentData)obj2).getUser().getNickname(), ((FeedDetailCommentData)obj2).getUser().getImages(), ((FeedDetailCommentData)obj2).getUser().getFriendRelationship());
            MessageBoardActivity.setReplyTarget(messageBoardActivity, obj2);
        } else if (obj2 instanceof FeedDetailReplyCommentData) {
            messageBoardActivity.replyTarget = obj2;
            messageBoardActivity.targetCommentUser = new FeedDetailTargetCommentUser(((FeedDetailReplyCommentData)obj2).getUser().getUserId(), ((FeedDetailReplyCommentData)obj2).getUser().getNickname(), ((FeedDetailReplyCommentData)obj2).getUser().getImages(), ((FeedDetailReplyCommentData)obj2).getUser().getFriendRelationship());
            MessageBoardActivity.setReplyTarget(messageBoardActivity, obj2);
        }
        return fz.m.a;
    }
}
