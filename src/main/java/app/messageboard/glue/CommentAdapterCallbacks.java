/*
 * Supplies the comment adapter with reply data held in the activity's FeedDetailCommentViewModel.
 * Reads come from the view model's subCommentsByParent map, keyed by comment id. onCommentUpdated
 * requests the next batch of replies when the view model reports more exist, using the cursor
 * stored in replyHasMore.
 */
package app.messageboard.glue;

import kotlin.collections.CollectionsKt;

import com.soltarex.feed.detail.adapter.FeedDetailCommentAdapter;
import com.soltarex.feed.detail.viewmodel.FeedDetailCommentViewModel;
import com.soltarex.feed.messageboard.MessageBoardActivity;
import com.soltarex.feed.model.FeedDetailCommentData;
import com.soltarex.feed.model.FeedDetailReplyCommentData;

import java.util.List;

public final class CommentAdapterCallbacks implements FeedDetailCommentAdapter.ReplyDataSource {

    public final MessageBoardActivity activity;

    public CommentAdapterCallbacks(MessageBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCommentUpdated(FeedDetailCommentData feedDetailCommentData) {
        FeedDetailCommentData feedDetailCommentData2 = feedDetailCommentData;
        MessageBoardActivity messageBoardActivity = activity;
        // Nothing is requested when the view model reports no further replies for this comment id.
        if (messageBoardActivity.getCommentViewModel().hasMoreReplies(feedDetailCommentData2.getId())) {
            FeedDetailCommentViewModel commentViewModel = messageBoardActivity.getCommentViewModel();
            kotlin.Pair pair = (kotlin.Pair) commentViewModel.replyHasMore.get(feedDetailCommentData2.getId());
            // An empty string means no cursor; it is used when replyHasMore has no entry for the
            // id or its first value is null.
            String str = "";
            if (pair != null) {
                String str4 = (String) pair.getFirst();
                if (str4 != null) {
                    str = str4;
                }
            }
            // Example: with defaultHeight 10 and no cursor, the first flag is false and the count
            // is 20; with cursor "c1", the flag is true and the count is 10.
            FeedDetailCommentViewModel commentViewModel2 = messageBoardActivity.getCommentViewModel();
            // Without a cursor the first page of replies is requested with twice the page size.
            commentViewModel2.sendComment(str.length() > 0, str.length() == 0 ? messageBoardActivity.defaultHeight + messageBoardActivity.defaultHeight : messageBoardActivity.defaultHeight, messageBoardActivity.pageSize, messageBoardActivity.subtitleText, feedDetailCommentData2.getId(), str, messageBoardActivity.extraText);
        }
    }

    @Override
    public final boolean hasMoreReplies(String commentId) {
        return activity.getCommentViewModel().hasMoreReplies(commentId);
    }

    @Override
    public final List<FeedDetailReplyCommentData> getCachedReplies(String commentId) {
        // Returns the view model's own list when one is cached, else an empty list, so callers
        // never receive null.
        List<FeedDetailReplyCommentData> list = (List) activity.getCommentViewModel().subCommentsByParent.get(commentId);
        if (list != null) {
            return list;
        }
        return (List) CollectionsKt.emptyList();
    }

    @Override
    public final int getCachedReplyCount(String commentId) {
        List list = (List) activity.getCommentViewModel().subCommentsByParent.get(commentId);
        // Zero when the comment id has no cached entry.
        return list != null ? list.size() : 0;
    }
}
