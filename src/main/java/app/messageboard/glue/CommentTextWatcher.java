/*
 * Switches the send button's background as the comment text changes: one drawable while the text
 * is null or empty, another once it has any character. Only afterTextChanged acts; the other two
 * callbacks do nothing.
 */
package app.messageboard.glue;

import android.text.Editable;
import android.text.TextWatcher;

import com.soltarex.feed.R;
import com.soltarex.feed.databinding.ActivityMessageBoardBinding;
import com.soltarex.feed.messageboard.MessageBoardActivity;

public final class CommentTextWatcher implements TextWatcher {

    public final MessageBoardActivity activity;

    public CommentTextWatcher(MessageBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        ActivityMessageBoardBinding activityMessageBoardBinding = activity.binding;
        ActivityMessageBoardBinding activityMessageBoardBinding2 = activityMessageBoardBinding;
        if (activityMessageBoardBinding == null) {
            activityMessageBoardBinding2 = null;
        }
        // Example: typing "a" gives length 1 and the black edit-corner drawable, and deleting it
        // back to length 0 restores the default button drawable.
        activityMessageBoardBinding2.tvSendComment.setBackgroundResource((editable == null || editable.length() == 0) ? R.drawable.feed_detail_comment_btn_corners : R.drawable.feed_detail_comment_edit_corners_black);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
