/*
 * Click listener on a reply's bottom-sheet action. It decides from the current account id whether
 * a delete confirmation may be offered, and with which layout. It compares the reply's user id and
 * the component's shareText against AccountUtils.getUserId(), then inflates the matching dialog.
 * It wires the dialog's cancel and delete buttons, shows it, and then closes the originating
 * bottom sheet.
 */
package com.soltarex.feed.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.soltarex.feed.R;
import com.soltarex.feed.model.FeedDetailCommentData;
import com.soltarex.feed.model.FeedDetailReplyCommentData;

import app.account.AccountUtils;
import app.action.ActionClickListener;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteCommentClickListener implements View.OnClickListener {
    public final FeedDetailComponent component;
    public final FeedDetailReplyCommentData reply;
    public final BottomSheetDialog dialog;
    
    // Shows the delete confirmation dialog that fits the current user's relation to the reply
    @Override
    public final void onClick(View it) {
        FeedDetailComponent component = this.component;
        FeedDetailReplyCommentData reply = this.reply;
        int layoutId;
        // With the current id U there are four cases. Reply by U and shareText not U uses the
        // comment layout. shareText equal to U and reply by another user uses the other layout.
        // Both equal to U uses the comment layout again. Neither equal to U just closes the sheet
        // with no dialog.
        if (Intrinsics.areEqual(reply.getUserId(), AccountUtils.getUserId()) && !Intrinsics.areEqual(component.shareText, AccountUtils.getUserId())) {
            layoutId = R.layout.feed_detail_delete_comment_dialog;
        } else if (Intrinsics.areEqual(component.shareText, AccountUtils.getUserId()) && !Intrinsics.areEqual(reply.getUserId(), AccountUtils.getUserId())) {
            layoutId = R.layout.feed_detail_delete_dialog;
        } else {
            if (!Intrinsics.areEqual(component.shareText, AccountUtils.getUserId()) || !Intrinsics.areEqual(reply.getUserId(), AccountUtils.getUserId())) {
                dialog.dismiss();
                return;
            }
            layoutId = R.layout.feed_detail_delete_comment_dialog;
        }
        Context context = component.context;
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        Dialog deleteDialog = new AlertDialog.Builder(context).setView(view).create();
        Window window = deleteDialog.getWindow();
        if (window != null) 
            window.setBackgroundDrawableResource(android.R.color.transparent);
        ((TextView) view.findViewById(R.id.btn_cancel)).setOnClickListener(new com.google.android.material.search.c_2(deleteDialog, 15));
        ((TextView) view.findViewById(R.id.btn_delete)).setOnClickListener(new ActionClickListener(3, component, reply, deleteDialog));
        deleteDialog.show();
        // The sheet is closed once the confirmation is up, so the sheet is closed on every path,
        // including the early return.
        dialog.dismiss();
    }
    
    public DeleteCommentClickListener(FeedDetailComponent component, FeedDetailReplyCommentData reply, FeedDetailCommentData comment, BottomSheetDialog dialog) {
        super();
        this.component = component;
        this.reply = reply;
        this.dialog = dialog;
    }
}
