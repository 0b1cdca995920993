package com.imagepicker;

import com.soltarex.feed.messageboard.MessageBoardActivity;
import com.soltarex.feed.model.FeedDetailSendCommentResponse;

/**
 * Posted by the message board's send collector (kind 1) once a reply has been sent: the new reply
 * is highlighted in the comment list.
 */
public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final FeedDetailSendCommentResponse response;
    public final MessageBoardActivity activity;

    public SwitchRunnable(int kind, FeedDetailSendCommentResponse response, MessageBoardActivity activity) {
        this.kind = kind;
        this.response = response;
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.commentAdapter.highlightReply(response.getCommentInfo().getId());
    }
}
