package dialogactions;

import android.app.Dialog;
import android.view.View;

import app.messageboard.glue.CommentDialogContext;
import com.soltarex.feed.model.FeedDetailReplyCommentData;

/**
 * The delete button of the message board's delete-confirmation dialog (kind 2, the one kind its
 * caller CommentActionClickListener makes): the reply is handed to the view model's delete
 * (likeComment with action 6, as the feed detail's delete does), then the dialog closes without
 * waiting for the result. Written from its caller.
 */
public final class DialogActionClickListener implements View.OnClickListener {
    public final int kind;
    public final CommentDialogContext context;
    public final FeedDetailReplyCommentData reply;
    public final Dialog dialog;

    public DialogActionClickListener(int kind, CommentDialogContext context, FeedDetailReplyCommentData reply, Dialog dialog) {
        this.kind = kind;
        this.context = context;
        this.reply = reply;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        context.viewModel.likeComment(6, reply.getId(), context.feedId);
        dialog.dismiss();
    }
}
