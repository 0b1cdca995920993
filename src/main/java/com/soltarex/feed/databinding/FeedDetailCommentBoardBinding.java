package com.soltarex.feed.databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.soltarex.feed.detail.emojipanel.CommentEmojiLayout;

/**
 * The comment board inside feed_map_common_component (layout_comment_board): the input, the emoji
 * panel, the emoji and picture buttons, the strip of chosen pictures and the send button.
 * FeedMapCommonComponentBinding.bind() finds each view and builds this binding.
 */
public final class FeedDetailCommentBoardBinding {
    public final ConstraintLayout root;
    public final CommentEmojiLayout emojiPanel;
    public final EditText commentInput;
    public final ImageView emojiButton;
    public final ImageView imageButton;
    public final RecyclerView pictureList;
    public final TextView sendButton;

    public FeedDetailCommentBoardBinding(ConstraintLayout root, CommentEmojiLayout emojiPanel, EditText commentInput, ImageView emojiButton, ImageView imageButton, RecyclerView pictureList, TextView sendButton) {
        this.root = root;
        this.emojiPanel = emojiPanel;
        this.commentInput = commentInput;
        this.emojiButton = emojiButton;
        this.imageButton = imageButton;
        this.pictureList = pictureList;
        this.sendButton = sendButton;
    }
}
