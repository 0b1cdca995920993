/*
 * One View.OnClickListener type serves four separate screens. The int passed last to the
 * constructor picks the branch, and target, argument and callback are cast to whatever that branch
 * expects. Branch 0 starts the join flow of a LinkJoinGroupDialog, and branch 1 applies to a feed
 * group card's group. Branch 2 swaps a comment bottom sheet for a delete confirmation dialog, and
 * any other value copies a reply comment's text to the clipboard. The casts are unchecked, so each
 * index must come with matching objects or the click throws ClassCastException.
 */
package app.groupchat.coroutine;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.soltarex.chat.conversation.GroupChatActivity;
import com.soltarex.chat.groupchat.view.LinkJoinGroupDialog;
import com.soltarex.feed.R;
import com.soltarex.feed.model.FeedDetailCommentData;
import com.soltarex.feed.model.FeedDetailReplyCommentData;
import com.soltarex.feed.widget.FeedDetailComponent;
import com.soltarex.utils.view.TopToast;
import com.lorvodex.ui.roudview.RoundTextView;
import com.lorvodex.utils.XYUtilsCenter;

import app.chat.ui.ClickListener;
import app.messageboard.glue.CommentDialogContext;
import feed.detail.manager.FeedGroupCardHelper;
import groupchat.actions.JoinGroupTask;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

// Shared click listener; switching_field selects which screen's action runs.
public final class DialogClickListener implements View.OnClickListener {
    /**
     * Read only in onClick. Values 0, 1 and 2 have their own cases, and every other value,
     * negatives included, falls to the clipboard case.
     */
    public final int switching_field;

    public final Object target;

    public final Object argument;

    /**
     * Typed as KeyEvent.Callback so both a view and a dialog fit. Each branch casts it to the
     * RoundTextView or BottomSheetDialog it needs.
     */
    public final KeyEvent.Callback callback;

    public DialogClickListener(Object target, Object argument, KeyEvent.Callback callback, int which) {
        this.switching_field = which;
        this.target = target;
        this.argument = argument;
        this.callback = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int which = this.switching_field;
        Object callbackObject = this.callback;
        Object argumentObject = this.argument;
        Object targetObject = this.target;
        // Starts true and is cleared only when no open chat screen for the group turns up. It then
        // steers all three join-flow callbacks.
        boolean groupChatOpen = true;
        switch (which) {
            case 0:
                LinkJoinGroupDialog linkJoinGroupDialog = (LinkJoinGroupDialog) targetObject;
                String source = (String) argumentObject;
                RoundTextView roundTextView = (RoundTextView) callbackObject;
                linkJoinGroupDialog.trackYearbookWriteClick();
                // With source activity_share_created, the click only dismisses the dialog. The
                // write-click tracking above runs in both cases.
                if (!Intrinsics.areEqual(source, "activity_share_created")) {
                    // Look for an open chat screen of the same group
                    Object openGroupChat = null;
                    // Walks the tracked activity stack and stops at the first GroupChatActivity
                    // whose groupId intent extra equals the dialog's groupId. areEqual treats two
                    // nulls as equal, so an activity without an intent matches only when the
                    // dialog's groupId is null too.
                    Iterator<Activity> iterator = XYUtilsCenter.activityTracker.activityStack.iterator();
                    while (iterator.hasNext()) {
                        Activity activity = iterator.next();
                        boolean sameGroup;
                        if (activity instanceof GroupChatActivity) {
                            Intent intent = ((GroupChatActivity) activity).getIntent();
                            sameGroup = Intrinsics.areEqual(intent != null ? intent.getStringExtra("groupId") : null, linkJoinGroupDialog.groupId);
                        } else {
                            sameGroup = false;
                        }
                        if (sameGroup) {
                            openGroupChat = activity;
                            break;
                        }
                    }
                    if (openGroupChat == null) {
                        groupChatOpen = false;
                    }
                    // The same groupChatOpen value goes to all three callbacks, so they agree on
                    // sharing in place versus routing to the group page. Index 0 makes
                    // YearbookMidpageAction take its shareGroup-with-true path.
                    linkJoinGroupDialog.getVerifyInfo(new JoinGroupTask(linkJoinGroupDialog, groupChatOpen, roundTextView), new YearbookMidpageAction(groupChatOpen, linkJoinGroupDialog, 0), new YearbookFallbackAction(linkJoinGroupDialog, groupChatOpen));
                    return;
                }
                linkJoinGroupDialog.dismissAllowingStateLoss();
                break;
            case 1:
                FeedGroupCardHelper feedGroupCardHelper = (FeedGroupCardHelper) targetObject;
                String groupId = (String) argumentObject;
                RoundTextView joinButton = (RoundTextView) callbackObject;
                feedGroupCardHelper.getClass();
                // The join-button tracking call is made before the apply request for the given
                // group id and button.
                FeedGroupCardHelper.trackJoinButtonExposure(true);
                feedGroupCardHelper.applyToGroup(groupId, joinButton);
                break;
            case 2:
                CommentDialogContext commentDialogContext = (CommentDialogContext) targetObject;
                final FeedDetailCommentData commentListData = (FeedDetailCommentData) argumentObject;
                BottomSheetDialog dialog = (BottomSheetDialog) callbackObject;
                Context context = commentDialogContext.context;
                // Inflated without a parent because AlertDialog receives the view through setView.
                View contentView = LayoutInflater.from(context).inflate(R.layout.feed_detail_delete_comment_dialog, null);
                final Dialog deleteDialog = new AlertDialog.Builder(context).setView(contentView).create();
                Window window = deleteDialog.getWindow();
                if (window != null) {
                    // The transparent window background leaves only the inflated layout's own
                    // drawing visible.
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                }
                ((TextView) contentView.findViewById(R.id.content)).setText(context.getString(R.string.delete_leave_message_or_not));
                ((TextView) contentView.findViewById(R.id.btn_cancel)).setOnClickListener(new com.google.android.material.search.g(deleteDialog, 14));
                ((TextView) contentView.findViewById(R.id.btn_delete)).setOnClickListener(new ClickListener(3, commentDialogContext, commentListData, deleteDialog));
                // The confirmation is shown first and the bottom sheet is closed afterwards. The
                // delete button's listener receives the comment context, the comment data and this
                // confirmation dialog.
                deleteDialog.show();
                dialog.dismiss();
                break;
            default:
                FeedDetailComponent feedDetailComponent = (FeedDetailComponent) targetObject;
                FeedDetailReplyCommentData replyCommentData = (FeedDetailReplyCommentData) argumentObject;
                BottomSheetDialog replyDialog = (BottomSheetDialog) callbackObject;
                // The reply prefix is removed so only the comment body is put on the clipboard,
                // under the label comment.
                String strippedContent = FeedDetailComponent.stripReplyPrefix(replyCommentData.getContent());
                Object systemService = feedDetailComponent.context.getSystemService("clipboard");
                ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText("comment", strippedContent));
                // Shows a top toast on the component's context, then closes the bottom sheet.
                TopToast.show(feedDetailComponent.context, "已复制到剪贴板", 0L, 12);
                replyDialog.dismiss();
                break;
        }
    }
}
