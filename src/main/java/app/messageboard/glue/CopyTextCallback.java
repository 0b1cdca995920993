/*
 * Forwards the string from the adapter's text-click callback unchanged to the activity's
 * openUserProfile; it does nothing else with it.
 */
package app.messageboard.glue;

import com.soltarex.feed.detail.adapter.FeedDetailCommentAdapter;
import com.soltarex.feed.messageboard.MessageBoardActivity;

public final class CopyTextCallback implements FeedDetailCommentAdapter.OnTextClickListener {

    public final MessageBoardActivity activity;

    public CopyTextCallback(MessageBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextClick(String str) {
        MessageBoardActivity messageBoardActivity = activity;
        messageBoardActivity.openUserProfile(str);
    }
}
