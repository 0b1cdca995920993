/*
 * Builds and shows a bottom-sheet menu of actions for one tapped comment, making a new dialog from
 * the shared action layout on each tap. Which rows appear depends on comparing
 * AccountUtils.getUserId() with the comment's writer and with the component's feedUserId. Each
 * visible row gets a click listener that holds the component, the dialog and the comment.
 */
package com.soltarex.feed.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.account.AccountUtils;
import app.chat.listener.ActionClickListener;
import app.chat.ui.ClickListener;
import app.feed.statement.ClickActionListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.soltarex.feed.R;
import com.soltarex.feed.detail.adapter.FeedDetailCommentAdapter;
import com.soltarex.feed.model.FeedDetailCommentData;
import kotlin.jvm.internal.Intrinsics;

public final class CommentActionListener implements FeedDetailCommentAdapter.OnCommentClickListener {
    public final FeedDetailComponent component;

    public CommentActionListener(FeedDetailComponent feedDetailComponent) {
        this.component = feedDetailComponent;
    }

    @Override
    public final void onCommentClick(FeedDetailCommentData feedDetailCommentData) {
        final FeedDetailComponent feedDetailComponent = this.component;
        // A fresh dialog is made per tap, and the row listeners receive this same instance.
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(feedDetailComponent.context, R.style.FeedShareBottomSheetDialog);
        // Inflated with no parent, so the root's layout params are not applied until
        // setContentView places the view.
        View view = LayoutInflater.from(feedDetailComponent.context).inflate(R.layout.feed_detail_comment_action_dialog, null);
        bottomSheetDialog.setContentView(view);
        view.findViewById(R.id.layout_reply).setOnClickListener(new ClickActionListener(1, feedDetailComponent, bottomSheetDialog, feedDetailCommentData));
        int copyId = R.id.layout_copy;
        // Copy is offered only for non-empty text. GONE also frees the row's space.
        view.findViewById(copyId).setVisibility(feedDetailCommentData.getContent().length() > 0 ? View.VISIBLE : View.GONE);
        // The listener is attached even when the row is GONE, where it cannot be tapped.
        view.findViewById(copyId).setOnClickListener(new ActionClickListener(3, feedDetailComponent, feedDetailCommentData, bottomSheetDialog));
        // Deleting is offered to the comment's writer and to the user stored in feedUserId
        if (Intrinsics.areEqual(feedDetailCommentData.getUserId(), AccountUtils.getUserId()) || Intrinsics.areEqual(feedDetailComponent.feedUserId, AccountUtils.getUserId())) {
            int deleteId = R.id.layout_delete;
            ((LinearLayout) view.findViewById(deleteId)).setVisibility(View.VISIBLE);
            view.findViewById(deleteId).setOnClickListener(new MultiActionClickListener(0, feedDetailComponent, feedDetailCommentData, bottomSheetDialog));
        } else {
            ((LinearLayout) view.findViewById(R.id.layout_delete)).setVisibility(View.GONE);
        }
        // Report is hidden only on one's own comment, so a user matching feedUserId can both
        // delete and report another's comment. For example, with writer B and viewer A equal to
        // feedUserId, both rows show.
        if (Intrinsics.areEqual(feedDetailCommentData.getUserId(), AccountUtils.getUserId())) {
            ((LinearLayout) view.findViewById(R.id.layout_report)).setVisibility(View.GONE);
        } else {
            int reportId = R.id.layout_report;
            ((LinearLayout) view.findViewById(reportId)).setVisibility(View.VISIBLE);
            view.findViewById(reportId).setOnClickListener(new ClickListener(4, feedDetailCommentData, feedDetailComponent, bottomSheetDialog));
        }
        // Shown only after every row's visibility is set, so the sheet opens in its final layout.
        bottomSheetDialog.show();
    }
}
