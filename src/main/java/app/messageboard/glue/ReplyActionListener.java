/*
 * Opens the action bottom sheet for a reply under a comment, using the same layout and theme as
 * the top-level comment sheet. It rounds the sheet's background and wires the copy entry to an
 * ActionClickListener. The delete entry is shown and wired to a CommentActionClickListener only
 * when the id check passes. The reply and report entries are hidden.
 */
package app.messageboard.glue;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.soltarex.feed.detail.adapter.FeedDetailCommentAdapter;
import com.soltarex.feed.messageboard.MessageBoardActivity;
import com.soltarex.feed.model.FeedDetailCommentData;
import com.soltarex.feed.model.FeedDetailReplyCommentData;

import app.action.ActionClickListener;

public final class ReplyActionListener implements FeedDetailCommentAdapter.OnReplyActionListener {

    public final MessageBoardActivity activity;

    public ReplyActionListener(MessageBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReplyAction(FeedDetailReplyCommentData feedDetailReplyCommentData, FeedDetailCommentData feedDetailCommentData) {
        // The context supplies the Context and the ids for the delete check, and it is handed to
        // each action listener.
        CommentDialogContext commentDialogContext = (CommentDialogContext) activity.dialogContext.getValue();

        int theme = com.soltarex.feed.R.style.FeedShareBottomSheetDialog;
        Context ctxX = commentDialogContext.context;
        View contentView = LayoutInflater.from(ctxX).inflate(com.soltarex.feed.R.layout.feed_detail_comment_action_dialog, null);
        BottomSheetDialog dialog = new BottomSheetDialog(ctxX, theme);
        dialog.setContentView(contentView);

        // Looked up after setContentView; a missing container, or a background that is not a
        // GradientDrawable, keeps the default corners.
        View bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);

        if (bottomSheet != null) {
                Drawable background = bottomSheet.getBackground();
                if (background instanceof GradientDrawable) {
                float cornerRadius = ctxX.getResources().getDimension(com.soltarex.feed.R.dimen.widgets_dimension_25);
                ((GradientDrawable) background).setCornerRadius(cornerRadius);
                }
        }

        // Copy uses ActionClickListener kind 1 with the reply itself, not its parent comment.
        contentView.findViewById(com.soltarex.feed.R.id.layout_copy).setOnClickListener(new ActionClickListener(1, commentDialogContext, feedDetailReplyCommentData, dialog));

        // Deleting is offered when both ids match, or when the reply was written by the author id.
        boolean isMyComment = kotlin.jvm.internal.Intrinsics.areEqual(commentDialogContext.loginUserId, commentDialogContext.authorId) ? true : kotlin.jvm.internal.Intrinsics.areEqual(feedDetailReplyCommentData.getUserId(), commentDialogContext.authorId);

        // Example: loginUserId "u1", authorId "u2" and a reply by "u2" show delete, while a reply
        // by "u3" hides it.
        if (isMyComment) {
            contentView.findViewById(com.soltarex.feed.R.id.layout_delete).setVisibility(View.VISIBLE);
            // This constructor sets kind 0, so tapping delete opens the confirmation dialog and
            // dismisses this sheet.
            contentView.findViewById(com.soltarex.feed.R.id.layout_delete).setOnClickListener(new CommentActionClickListener(commentDialogContext, feedDetailReplyCommentData, dialog));
        } else {
            contentView.findViewById(com.soltarex.feed.R.id.layout_delete).setVisibility(View.GONE);
        }

        // Reply and report entries are hidden for every reply opened through this listener.
        contentView.findViewById(com.soltarex.feed.R.id.layout_reply).setVisibility(View.GONE);
        contentView.findViewById(com.soltarex.feed.R.id.layout_report).setVisibility(View.GONE);

        dialog.show();
    }
}
