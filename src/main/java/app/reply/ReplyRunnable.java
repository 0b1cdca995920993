package app.reply;

import com.soltarex.feed.messageboard.MessageBoardActivity;
import com.soltarex.feed.model.FeedDetailCommentData;
import com.soltarex.feed.model.FeedDetailReplyCommentData;

/**
 * Posted by the message board's jump to a comment (DailyFeedMultiRunnable case 4) when the
 * requested id is the first comment's second reply: highlights that reply. Kind 5 is the only
 * kind the app posts.
 */
public final class ReplyRunnable implements Runnable {
    public final int kind;
    public final MessageBoardActivity activity;
    public final FeedDetailCommentData comment;

    public ReplyRunnable(int kind, MessageBoardActivity activity, FeedDetailCommentData comment) {
        this.kind = kind;
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public final void run() {
        activity.commentAdapter.highlightReply(((FeedDetailReplyCommentData) comment.getSubComments().get(1)).getId());
    }
}
