package app.chat.listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.soltarex.base.widgets.R;
import com.soltarex.chat.conversation.adapter.binder.ChatGroupInviteCardViewHolder;
import com.soltarex.feed.model.FeedDetailCommentData;
import com.soltarex.feed.model.FeedDetailReplyCommentData;
import com.soltarex.feed.widget.FeedDetailComponent;
import com.soltarex.feed.widget.ReplyActionDialogContinuation;
import com.soltarex.post.entrance.CampusPostEntranceAdapter;
import com.soltarex.post.model.CampusPostEntranceMainModel;
import com.soltarex.post.model.CampusPostEntranceOtherModel;
import com.soltarex.utils.view.TopToast;
import com.lorvodex.ui.roudview.RoundTextView;

import feed.detail.manager.FeedGroupCardHelper;
import groupinvite.GroupInviteSwitch;
import message.ui.MsgItemPresenter;
import app.messageboard.glue.CommentDialogContext;

/**
 * Same pattern as ActionClickListener: action chooses the branch and the casts of target, arg and
 * arg2. Argument order differs by action; in action 3 the dialog is arg, in action 4 it is arg2.
 */
public final class ChatCardClickListener implements View.OnClickListener {
    public final Object target;
    public final Object arg;
    public final Object arg2;
    public final int action;

    public ChatCardClickListener(int action, Object target, Object arg, Object arg2) {
        this.action = action;
        this.target = target;
        this.arg = arg;
        this.arg2 = arg2;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                ChatGroupInviteCardViewHolder holder = (ChatGroupInviteCardViewHolder) target;
                String groupId = (String) arg;
                MsgItemPresenter msg = (MsgItemPresenter) arg2;
                int index = ChatGroupInviteCardViewHolder.defaultIndex;
                // While joinBlocked is on, only a toast is shown and the join is skipped entirely.
                if (((Boolean) GroupInviteSwitch.joinBlocked.getValue()).booleanValue()) {
                    TopToast.show(holder.actionView.getContext(),
                        holder.actionView.getContext().getString(R.string.group_invite_toast_cannot_join), 0L, 12);
                    return;
                }
                holder.applyToGroup(groupId, msg);
                return;
            case 1:
                FeedGroupCardHelper helper = (FeedGroupCardHelper) target;
                String tag = (String) arg;
                RoundTextView view2 = (RoundTextView) arg2;
                // Exposure is tracked with true before the join request, so it is recorded even if
                // applyToGroup throws.
                FeedGroupCardHelper.trackJoinButtonExposure(true);
                helper.applyToGroup(tag, view2);
                return;
            case 2:
                CommentDialogContext itemBinder = (CommentDialogContext) target;
                FeedDetailCommentData commentData = (FeedDetailCommentData) arg;
                BottomSheetDialog dialog = (BottomSheetDialog) arg2;
                // Same copy flow as ActionClickListener's default branch, but the prefix is
                // stripped by CommentDialogContext.stripReplyPrefix.
                String raw = commentData.getContent();
                ((ClipboardManager) itemBinder.context.getSystemService("clipboard"))
                    .setPrimaryClip(ClipData.newPlainText("comment", CommentDialogContext.stripReplyPrefix(raw)));
                TopToast.show(itemBinder.context, "\u5df2\u590d\u5236\u5230\u526a\u8d34\u677f", 0L, 12);
                dialog.dismiss();
                return;
            // Action 3: the reply action is passed to h20.e.b with the component's lifecycle
            // scope, then the sheet is dismissed.
            case 3:
                FeedDetailComponent c2 = (FeedDetailComponent) target;
                BottomSheetDialog d2 = (BottomSheetDialog) arg;
                FeedDetailReplyCommentData replyData = (FeedDetailReplyCommentData) arg2;
                kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(c2.lifecycleOwner), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                    new ReplyActionDialogContinuation(c2, replyData, null));
                d2.dismiss();
                return;
            case 4:
                FeedDetailComponent c3 = (FeedDetailComponent) target;
                FeedDetailCommentData commentData2 = (FeedDetailCommentData) arg;
                AlertDialog dialog2 = (AlertDialog) arg2;
                // The page size here is fixed at 6, while ActionClickListener passes ctx.pageSize.
                c3.getCommentViewModel().likeComment(6, commentData2.getId(), c3.feedId);
                dialog2.dismiss();
                return;
            // Default: only the entry at index 1 of otherModel's list is sent, cast to
            // CampusPostEntranceMainModel. A list with fewer than two entries throws. Nothing
            // happens when the adapter has no listener.
            default:
                CampusPostEntranceAdapter adapter = (CampusPostEntranceAdapter) target;
                CampusPostEntranceOtherModel otherModel = (CampusPostEntranceOtherModel) arg;
                CampusPostEntranceAdapter.EntranceOtherViewHolder otherHolder = (CampusPostEntranceAdapter.EntranceOtherViewHolder) arg2;
                CampusPostEntranceAdapter.OnItemClickListener listener = adapter.getListener();
                if (listener != null) {
                    CampusPostEntranceMainModel mainModel = (CampusPostEntranceMainModel) otherModel.getList().get(1);
                    int pos = otherHolder.getAdapterPosition();
                    listener.onItemClick(mainModel);
                    return;
                }
                return;
        }
    }
}
