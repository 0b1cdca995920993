/*
 * Opens the action bottom sheet when a top-level comment on the message board is tapped. It takes
 * the CommentDialogContext from the activity, inflates the action layout into a themed
 * BottomSheetDialog and rounds the sheet's background. The copy entry is wired to a
 * ChatCardClickListener. The delete entry is shown and wired to a DialogClickListener only when
 * the id check passes. The reply and report entries are always hidden in this sheet.
 */
package app.messageboard.glue;

import app.groupchat.coroutine.DialogClickListener;
import app.chat.listener.ChatCardClickListener;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.Window;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.soltarex.utils.view.TopToast;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.soltarex.feed.detail.adapter.FeedDetailCommentAdapter;
import com.soltarex.feed.messageboard.MessageBoardActivity;
import com.soltarex.feed.model.FeedDetailCommentData;
import kotlin.jvm.internal.Intrinsics;

/**
 * 评论动作点击监听器（显示评论操作对话框）
 */
public final class CommentActionListener implements FeedDetailCommentAdapter.OnCommentClickListener {
    public final MessageBoardActivity activity;

    public CommentActionListener(MessageBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCommentClick(FeedDetailCommentData item) {
        // Fetched from the activity on each tap; it supplies the Context, the ids for the delete
        // check and what the action listeners receive.
        CommentDialogContext dialogContext = (CommentDialogContext) this.activity.dialogContext.getValue();
        int theme = com.soltarex.feed.R.style.FeedShareBottomSheetDialog;
        Context context = dialogContext.context;
        BottomSheetDialog dialog = new BottomSheetDialog(context, theme);
        View dialogView = LayoutInflater.from(context).inflate(com.soltarex.feed.R.layout.feed_detail_comment_action_dialog, null);
        dialog.setContentView(dialogView);

        // The sheet container is looked up after setContentView; if it is absent or its background
        // is not a GradientDrawable, the default corners remain.
        View bottomSheetShell = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheetShell != null) {
            Drawable background = bottomSheetShell.getBackground();
            if (background instanceof GradientDrawable) {
                ((GradientDrawable) background)
                        .setCornerRadius(context.getResources().getDimension(com.soltarex.feed.R.dimen.widgets_dimension_25));
            }
        }

        // The copy entry is always wired, with kind 2 and the context, the tapped comment and the
        // dialog.
        dialogView.findViewById(com.soltarex.feed.R.id.layout_copy)
                .setOnClickListener(new ChatCardClickListener(2, dialogContext, item, dialog));

        // Example: loginUserId "u1", authorId "u2" and a comment by "u2" show delete, while a
        // comment by "u3" hides it; when loginUserId equals authorId, delete shows for every
        // comment.
        String loginUserId = dialogContext.loginUserId;
        String authorId = dialogContext.authorId;
        // 任一 ID 匹配时显示删除入口，否则隐藏
        if (Intrinsics.areEqual(loginUserId, authorId) ? true : Intrinsics.areEqual(item.getUserId(), authorId)) {
            int layoutDelete = com.soltarex.feed.R.id.layout_delete;
            dialogView.findViewById(layoutDelete).setVisibility(View.VISIBLE);
            dialogView.findViewById(layoutDelete)
                    .setOnClickListener(new DialogClickListener(dialogContext, item, dialog, 2));
        } else {
            dialogView.findViewById(com.soltarex.feed.R.id.layout_delete).setVisibility(View.GONE);
        }

        // Reply and report entries of the shared layout are hidden for every comment opened
        // through this listener.
        dialogView.findViewById(com.soltarex.feed.R.id.layout_reply).setVisibility(View.GONE);
        dialogView.findViewById(com.soltarex.feed.R.id.layout_report).setVisibility(View.GONE);

        dialog.show();
    }
}
