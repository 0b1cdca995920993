package com.soltarex.chat.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The "at all" row in the at-panel: root and one label.
 */
public final class ItemAtPanelAtAllBinding {
    public final TextView label;
    public final ConstraintLayout root;

    public ItemAtPanelAtAllBinding(ConstraintLayout constraintLayout, TextView textView) {
        this.root = constraintLayout;
        this.label = textView;
    }
}
