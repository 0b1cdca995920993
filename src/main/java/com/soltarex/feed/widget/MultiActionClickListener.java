/*
 * Click listener whose three Object slots are cast according to kind. Kind 0 treats them as a
 * component, a comment and a bottom sheet, and offers a delete confirmation for the comment. Any
 * other kind treats them as an entrance adapter, a model and a view holder, and forwards the model
 * to the adapter's item listener. If the objects do not match the kind, the first cast throws
 * ClassCastException.
 */
package com.soltarex.feed.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import app.chat.listener.ChatCardClickListener;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.soltarex.feed.R;
import com.soltarex.feed.model.FeedDetailCommentData;
import com.soltarex.post.entrance.CampusPostEntranceAdapter;
import com.soltarex.post.model.CampusPostEntranceMainModel;

import app.account.AccountUtils;
import kotlin.jvm.internal.Intrinsics;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    
    @Override
    public final void onClick(View it) {
        switch(kind) {
            case 0: {
                FeedDetailComponent component = ((FeedDetailComponent) primary);
                FeedDetailCommentData comment = ((FeedDetailCommentData) secondary);
                BottomSheetDialog sheetDialog = ((BottomSheetDialog) tertiary);
                int layoutId;
                // With the current id U there are four cases. Comment by U and shareText not U
                // picks the comment layout. shareText equal to U and comment by another user picks
                // the other layout. Both equal to U picks the comment layout. Neither equal to U
                // only closes the sheet.
                if (Intrinsics.areEqual(comment.getUserId(), AccountUtils.getUserId()) && !Intrinsics.areEqual(component.shareText, AccountUtils.getUserId())) {
                    layoutId = R.layout.feed_detail_delete_comment_dialog;
                } else if (Intrinsics.areEqual(component.shareText, AccountUtils.getUserId()) && !Intrinsics.areEqual(comment.getUserId(), AccountUtils.getUserId())) {
                    layoutId = R.layout.feed_detail_delete_dialog;
                } else {
                    if (!Intrinsics.areEqual(component.shareText, AccountUtils.getUserId()) || !Intrinsics.areEqual(comment.getUserId(), AccountUtils.getUserId())) {
                        sheetDialog.dismiss();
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
                ((TextView) view.findViewById(R.id.btn_cancel)).setOnClickListener(new app.dispatch.ViewClickHandler(deleteDialog, 11));
                ((TextView) view.findViewById(R.id.btn_delete)).setOnClickListener(new ChatCardClickListener(4, component, comment, deleteDialog));
                deleteDialog.show();
                // The sheet closes right after the confirmation appears, leaving the confirmation
                // as the only dialog.
                sheetDialog.dismiss();
                break;
            }
            default: {
                CampusPostEntranceAdapter adapter = ((CampusPostEntranceAdapter) primary);
                CampusPostEntranceMainModel model = ((CampusPostEntranceMainModel) secondary);
                // The holder is cast to EntranceMainViewHolder, so any other holder type throws at
                // this point.
                RecyclerView.ViewHolder holder = ((CampusPostEntranceAdapter.EntranceMainViewHolder) tertiary);
                CampusPostEntranceAdapter.OnItemClickListener listener = adapter.getListener();
                // Without a registered item listener, the click is ignored.
                if (listener != null) {
                    holder.getAdapterPosition();
                    listener.onItemClick(model);
                }
                break;
            }
        }
    }
    
    public MultiActionClickListener(int kind, Object primary, Object secondary, Object tertiary) {
        super();
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }
}
