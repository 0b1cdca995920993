/*
 * Inflates or binds one emoji page: a FrameLayout root holding the emoji grid and its delete key.
 * inflate attaches only when asked and delegates to bind, which requires both children.
 */
package com.soltarex.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltarex.chat.R;

public final class RedViewEmojiLayoutBinding {
    public final RecyclerView recyclerView;
    public final FrameLayout root;
    /**
     * Holds the view found at R.id.emoji_delete.
     */
    public final ImageView searchIcon;

    public RedViewEmojiLayoutBinding(FrameLayout frameLayout, ImageView imageView, RecyclerView recyclerView) {
        this.root = frameLayout;
        this.searchIcon = imageView;
        this.recyclerView = recyclerView;
    }

    /** Inflates red_view_emoji_layout (the emoji grid, rv_emotion, and its delete key, emoji_delete). */
    public static RedViewEmojiLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.red_view_emoji_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RedViewEmojiLayoutBinding bind(View rootView) {
        // Both lookups run before one shared null check, so the message does not say which view
        // was missing.
        ImageView delete = rootView.findViewById(R.id.emoji_delete);
        RecyclerView grid = rootView.findViewById(R.id.rv_emotion);
        if (delete == null || grid == null) {
            throw new NullPointerException("Missing required view in red_view_emoji_layout");
        }
        // The cast requires the page's root to be a FrameLayout.
        return new RedViewEmojiLayoutBinding((FrameLayout) rootView, delete, grid);
    }
}
