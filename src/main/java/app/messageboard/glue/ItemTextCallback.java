/*
 * Passes the string from the adapter's reply-sent callback straight to the activity's
 * openUserProfile and does nothing else with it.
 */
package app.messageboard.glue;

import com.soltarex.feed.detail.adapter.FeedDetailCommentAdapter;
import com.soltarex.feed.messageboard.MessageBoardActivity;

public final class ItemTextCallback implements FeedDetailCommentAdapter.OnReplySentListener {

    public final MessageBoardActivity activity;

    public ItemTextCallback(MessageBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReplySent(String str) {
        MessageBoardActivity messageBoardActivity = activity;
        messageBoardActivity.openUserProfile(str);
    }
}
