package com.soltarex.chat.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Arguments run root, searchIcon, recyclerView.
 */
public final class RedViewEmojiLayoutBinding {
    public final RecyclerView recyclerView;
    public final FrameLayout root;
    public final ImageView searchIcon;

    public RedViewEmojiLayoutBinding(FrameLayout frameLayout, ImageView imageView, RecyclerView recyclerView) {
        this.root = frameLayout;
        this.searchIcon = imageView;
        this.recyclerView = recyclerView;
    }
}
