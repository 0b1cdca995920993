/*
 * Builds and shows the same bottom-sheet action menu used for comments, but for a reply under a
 * parent comment. Delete appears when the current user is the reply's writer or the user in
 * feedUserId. Report appears for anyone but the reply's writer. Only the delete listener also
 * receives the parent comment.
 */
package com.soltarex.feed.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.account.AccountUtils;
import app.chat.listener.ChatCardClickListener;
import app.groupchat.coroutine.DialogClickListener;
import app.messageboard.glue.CommentActionClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.soltarex.feed.R;
import com.soltarex.feed.detail.adapter.FeedDetailCommentAdapter;
import com.soltarex.feed.model.FeedDetailCommentData;
import com.soltarex.feed.model.FeedDetailReplyCommentData;
import kotlin.jvm.internal.Intrinsics;

public final class ReplyActionListener implements FeedDetailCommentAdapter.OnReplyActionListener {
    public final FeedDetailComponent component;

    public ReplyActionListener(FeedDetailComponent feedDetailComponent) {
        this.component = feedDetailComponent;
    }

    @Override
    public final void onReplyAction(FeedDetailReplyCommentData feedDetailReplyCommentData, FeedDetailCommentData feedDetailCommentData) {
        final FeedDetailComponent feedDetailComponent = this.component;
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(feedDetailComponent.context, R.style.FeedShareBottomSheetDialog);
        View view = LayoutInflater.from(feedDetailComponent.context).inflate(R.layout.feed_detail_comment_action_dialog, null);
        bottomSheetDialog.setContentView(view);
        // Reply and copy listeners are set on every call, whatever the visibility rules below
        // decide.
        view.findViewById(R.id.layout_reply).setOnClickListener(new ChatCardClickListener(3, feedDetailComponent, bottomSheetDialog, feedDetailReplyCommentData));
        int copyId = R.id.layout_copy;
        // An empty reply gets no copy row.
        view.findViewById(copyId).setVisibility(feedDetailReplyCommentData.getContent().length() > 0 ? View.VISIBLE : View.GONE);
        view.findViewById(copyId).setOnClickListener(new DialogClickListener(feedDetailComponent, feedDetailReplyCommentData, bottomSheetDialog, 3));
        // The checks come in a different order than in the comment menu, but with OR the outcome
        // is the same: a user matching feedUserId sees delete on anyone's reply.
        if (Intrinsics.areEqual(feedDetailComponent.feedUserId, AccountUtils.getUserId()) || Intrinsics.areEqual(feedDetailReplyCommentData.getUserId(), AccountUtils.getUserId())) {
            int deleteId = R.id.layout_delete;
            ((LinearLayout) view.findViewById(deleteId)).setVisibility(View.VISIBLE);
            view.findViewById(deleteId).setOnClickListener(new DeleteCommentClickListener(feedDetailComponent, feedDetailReplyCommentData, feedDetailCommentData, bottomSheetDialog));
        } else {
            ((LinearLayout) view.findViewById(R.id.layout_delete)).setVisibility(View.GONE);
        }
        // Report depends only on the reply's writer, so a user matching feedUserId can see both
        // delete and report on another user's reply.
        if (Intrinsics.areEqual(feedDetailReplyCommentData.getUserId(), AccountUtils.getUserId())) {
            ((LinearLayout) view.findViewById(R.id.layout_report)).setVisibility(View.GONE);
        } else {
            int reportId = R.id.layout_report;
            ((LinearLayout) view.findViewById(reportId)).setVisibility(View.VISIBLE);
            view.findViewById(reportId).setOnClickListener(new CommentActionClickListener(feedDetailReplyCommentData, feedDetailComponent, bottomSheetDialog));
        }
        // Called last so the sheet opens with its rows already set.
        bottomSheetDialog.show();
    }
}
