/*
 * Inflates the layout for one page of the chat plus panel and finds its RecyclerView. It first
 * looks below the root, then accepts the root itself if that is the RecyclerView.
 */
package com.soltarex.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.soltarex.chat.R;

public final class ImChatPlusPageLayoutBinding {

    public final RecyclerView recyclerView;

    public ImChatPlusPageLayoutBinding(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /** Inflates im_chat_plus_page_layout under parent (attached only when attachToParent is true). */
    public static ImChatPlusPageLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.im_chat_plus_page_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // ViewBindings.findChildViewById searches only the root's children, never the root itself,
        // hence the fallback on the next line.
        RecyclerView recyclerView = ViewBindings.findChildViewById(root, R.id.recyclerView);
        // Accepts the root only when it is a RecyclerView and carries the recyclerView id.
        if (recyclerView == null && root instanceof RecyclerView && root.getId() == R.id.recyclerView) {
            recyclerView = (RecyclerView) root;
        }
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: recyclerView");
        }
        return new ImChatPlusPageLayoutBinding(recyclerView);
    }
}
