package com.soltarex.chat.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Section header row: root and title.
 */
public final class ItemAtPanelSectionHeaderBinding {
    public final ConstraintLayout root;
    public final TextView title;

    public ItemAtPanelSectionHeaderBinding(ConstraintLayout constraintLayout, TextView textView) {
        this.root = constraintLayout;
        this.title = textView;
    }
}
