package com.soltarex.chat.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Create-group row: root and label.
 */
public final class ItemCreateGroupBinding {

    public final TextView label;
    public final LinearLayout root;

    public ItemCreateGroupBinding(LinearLayout linearLayout, TextView textView) {
        this.root = linearLayout;
        this.label = textView;
    }
}
