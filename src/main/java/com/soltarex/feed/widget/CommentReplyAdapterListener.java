/*
 * Lets the comment adapter read reply data held in the component's comment view model: whether a
 * parent comment has more replies, the replies cached under its id, and how many there are. When a
 * comment is updated and more replies exist, it asks the view model to fetch more.
 */
package com.soltarex.feed.widget;

import com.soltarex.feed.detail.adapter.FeedDetailCommentAdapter;
import com.soltarex.feed.detail.viewmodel.FeedDetailCommentViewModel;
import com.soltarex.feed.model.FeedDetailCommentData;
import com.soltarex.feed.model.FeedDetailReplyCommentData;

import java.util.List;

public final class CommentReplyAdapterListener implements FeedDetailCommentAdapter.ReplyDataSource {
    public final FeedDetailComponent component;

    public CommentReplyAdapterListener(FeedDetailComponent component) {
        this.component = component;
    }

    public final boolean hasMoreReplies(String parentId) {

        return component.getCommentViewModel().hasMoreReplies(parentId);
    }

    public final List<FeedDetailReplyCommentData> getCachedReplies(String parentId) {
        List list = (List) component.getCommentViewModel().subCommentsByParent.get(parentId);
        // A parent with nothing cached yields an empty list rather than null.
        return list == null ? kotlin.collections.CollectionsKt.emptyList() : list;
    }

    public final int getCachedReplyCount(String parentId) {
        List list = (List) component.getCommentViewModel().subCommentsByParent.get(parentId);
        // A missing entry counts as 0, matching the empty list from getCachedReplies.
        return list != null ? list.size() : 0;
    }

    public final void onCommentUpdated(FeedDetailCommentData comment) {
        if (component.getCommentViewModel().hasMoreReplies(comment.getId())) {
            FeedDetailCommentViewModel viewModel = component.getCommentViewModel();
            String id = comment.getId();
            kotlin.Pair cursorEntry = (kotlin.Pair) viewModel.replyHasMore.get(id);
            String cursor;
            // replyHasMore maps a comment id to a pair whose first element is the paging cursor. A
            // missing pair or a null cursor falls back to the empty string.
            if (cursorEntry == null || (cursor = (String) cursorEntry.getFirst()) == null) {
                cursor = "";
            }
            FeedDetailCommentViewModel commentViewModel = component.getCommentViewModel();
            String feedId = component.feedId;
            String commentId = comment.getId();
            String placeholder = component.commentPlaceholder;
            // The first argument is true only when a non-empty cursor was found.
            commentViewModel.sendComment(cursor.length() > 0, 5, 6, feedId, commentId, cursor, placeholder);
        }
    }
}
