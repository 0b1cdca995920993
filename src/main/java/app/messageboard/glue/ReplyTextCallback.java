/*
 * Relays a tapped string from the adapter unchanged to the activity's openUserProfile, doing the
 * same as CopyTextCallback through the same interface.
 */
package app.messageboard.glue;

import com.soltarex.feed.detail.adapter.FeedDetailCommentAdapter;
import com.soltarex.feed.messageboard.MessageBoardActivity;

public final class ReplyTextCallback implements FeedDetailCommentAdapter.OnTextClickListener {

    public final MessageBoardActivity activity;

    public ReplyTextCallback(MessageBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextClick(String str) {
        MessageBoardActivity messageBoardActivity = activity;
        messageBoardActivity.openUserProfile(str);
    }
}
