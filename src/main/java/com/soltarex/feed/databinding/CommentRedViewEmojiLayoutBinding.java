/*
 * Holds a root FrameLayout, an ImageView and a RecyclerView, all supplied by the caller; it looks
 * nothing up and does no null checks.
 */
package com.soltarex.feed.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class CommentRedViewEmojiLayoutBinding {
    public final ImageView emojiImage;
    public final RecyclerView emojiList;
    public final FrameLayout rootLayout;

    public CommentRedViewEmojiLayoutBinding(FrameLayout rootLayout, ImageView emojiImage, RecyclerView emojiList) {
        this.rootLayout = rootLayout;
        this.emojiImage = emojiImage;
        this.emojiList = emojiList;
    }
}
