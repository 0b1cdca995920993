/*
 * Provides a no-argument callback with two uses chosen by kind. Kind 0 is the list's load-more
 * trigger. It asks the comment view model for the next page only when nothing is loading and more
 * data is reported, and it logs either decision. Any other kind builds and returns a
 * CommentDialogContext from the activity's user id, subtitle text, author id, page size and view
 * model.
 */
package app.messageboard.glue;

import com.soltarex.feed.detail.viewmodel.FeedDetailCommentViewModel;
import com.soltarex.feed.messageboard.MessageBoardActivity;

import kotlin.jvm.functions.Function0;

import app.log.AppLogger;

public final class LoadMoreFunction implements Function0 {

    public final MessageBoardActivity activity;

    public final int kind;

    public LoadMoreFunction(MessageBoardActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        MessageBoardActivity activity = this.activity;
        switch (kind) {
            case 0:
                MessageBoardActivity messageBoardActivity = activity;
                AppLogger.debug("MessageBoardActivity", "LoadMoreRecyclerView triggered load more");
                // Only load the next page when nothing is loading and more comments exist.
                if (!(Boolean) messageBoardActivity.getCommentViewModel().isLoadingFlow().getValue() && (Boolean) messageBoardActivity.getCommentViewModel().getHasMoreFlow().getValue()) {
                    AppLogger.debug("MessageBoardActivity", "Actually loading more comments");
                    FeedDetailCommentViewModel commentViewModel2 = messageBoardActivity.getCommentViewModel();
                    String str = messageBoardActivity.subtitleText;
                    // The next page is requested with the activity's defaultHeight, pageSize and
                    // subtitleText.
                    commentViewModel2.loadMoreComments(messageBoardActivity.defaultHeight, messageBoardActivity.pageSize, str);
                } else {
                    // Reads both flags again only to log why the load was skipped.
                    Object value = messageBoardActivity.getCommentViewModel().isLoadingFlow().getValue();
                    Object value2 = messageBoardActivity.getCommentViewModel().getHasMoreFlow().getValue();
                    AppLogger.debug("MessageBoardActivity", "Skip loading - isLoading: " + value + ", hasMore: " + value2);
                }
                return kotlin.Unit.INSTANCE;
            default:
                // The subtitle text fills the feed id slot, and authorId is read from its holder
                // at the moment the context is built.
                return new CommentDialogContext(activity, activity.userId, activity.subtitleText, (String) activity.authorId.getValue(), activity.pageSize, activity.getCommentViewModel());
        }
    }
}
