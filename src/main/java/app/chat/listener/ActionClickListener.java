package app.chat.listener;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.soltarex.chat.R;
import com.soltarex.chat.conversation.adapter.binder.ChatGroupInviteCardViewHolder;
import com.soltarex.chat.datacenter.database.entity.Chat;
import com.soltarex.chat.messagepage.view.ChatItemBinder;
import com.soltarex.feed.model.FeedDetailCommentData;
import com.soltarex.feed.model.FeedDetailReplyCommentData;
import com.soltarex.feed.widget.FeedDetailComponent;
import com.soltarex.utils.view.TopToast;

import app.chat.ui.DialogProfileClickListener;
import app.media.UiActionInvoker;
import message.ui.MsgItemPresenter;
import app.messageboard.glue.CommentDialogContext;

/**
 * One listener class serves several buttons. action picks the branch and fixes the runtime types
 * of target, extra and extra2. A mismatch throws ClassCastException on click, not at construction.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object extra;
    public final Object extra2;
    public final int action;
    public final Object target;

    public ActionClickListener(int action, Object target, Object extra, Object extra2) {
        this.action = action;
        this.target = target;
        this.extra = extra;
        this.extra2 = extra2;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            // Action 0: target is the invite card holder, extra is the group id and extra2 is the
            // message.
            case 0:
                ((ChatGroupInviteCardViewHolder) target).applyToGroup((String) extra, (MsgItemPresenter) extra2);
                break;
            // Action 1: extra is the chat row holder and extra2 is its Chat. target is not read.
            case 1:
                ChatItemBinder.VH vh = (ChatItemBinder.VH) extra;
                Chat chat = (Chat) extra2;
                Context context = vh.itemView.getContext();
                UiActionInvoker confirmAction = new UiActionInvoker(8, chat, vh);
                Dialog deleteDialog = new Dialog(context);
                View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_delete_chat, null);
                deleteDialog.setContentView(dialogView);
                // The window background is cleared so that only the inflated layout's own
                // background shows.
                Window window = deleteDialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                }
                deleteDialog.setCancelable(false);
                ((Button) dialogView.findViewById(R.id.btn_cancel))
                        .setOnClickListener(new com.google.android.material.search.g(deleteDialog, 11));
                ((Button) dialogView.findViewById(R.id.btn_confirm))
                        .setOnClickListener(new DialogProfileClickListener(0, deleteDialog, confirmAction));
                // On Android this also turns cancelable back on, overriding setCancelable(false)
                // above, so both back press and an outside touch dismiss the dialog.
                deleteDialog.setCanceledOnTouchOutside(true);
                deleteDialog.show();
                // Sized after show(). For example, a 1080 px wide screen gives 810 px; -2 is
                // WRAP_CONTENT.
                Window shownWindow = deleteDialog.getWindow();
                if (shownWindow != null) {
                    // three quarters of the screen width, height wraps content
                    shownWindow.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.75), -2);
                }
                // The swipe row closes as soon as the dialog appears, before the user chooses.
                vh.getBinding().swipeLayout.smoothClose();
                break;
            // Action 2: likes the reply using the context's page size, then closes the reply
            // dialog.
            case 2:
                CommentDialogContext ctx = (CommentDialogContext) target;
                FeedDetailReplyCommentData replyData = (FeedDetailReplyCommentData) extra;
                AlertDialog replyDialog = (AlertDialog) extra2;
                ctx.viewModel.likeComment(ctx.pageSize, replyData.getId(), ctx.feedId);
                replyDialog.dismiss();
                break;
            // Any other action: copies the comment with its reply prefix stripped, shows a toast
            // and closes the sheet. "clipboard" is the value of Context.CLIPBOARD_SERVICE.
            default:
                FeedDetailComponent component = (FeedDetailComponent) target;
                FeedDetailCommentData commentData = (FeedDetailCommentData) extra;
                BottomSheetDialog dialog = (BottomSheetDialog) extra2;
                String raw = commentData.getContent();
                ((ClipboardManager) component.context.getSystemService("clipboard"))
                        .setPrimaryClip(ClipData.newPlainText("comment", FeedDetailComponent.stripReplyPrefix(raw)));
                TopToast.show(component.context, "\u5df2\u590d\u5236\u5230\u526a\u8d34\u677f", 0L, 12);
                dialog.dismiss();
                break;
        }
    }
}
