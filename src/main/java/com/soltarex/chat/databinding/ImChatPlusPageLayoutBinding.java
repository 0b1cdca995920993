package com.soltarex.chat.databinding;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds only the page's RecyclerView.
 */
public final class ImChatPlusPageLayoutBinding {

    public final RecyclerView recyclerView;

    public ImChatPlusPageLayoutBinding(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
