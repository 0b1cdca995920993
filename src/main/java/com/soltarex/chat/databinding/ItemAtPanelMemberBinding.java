package com.soltarex.chat.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorvodex.widgets.XYImageView;

/**
 * Arguments run root, avatar, name, subtitle. The two TextViews can be swapped without a compile
 * error.
 */
public final class ItemAtPanelMemberBinding {
    public final XYImageView avatar;
    public final TextView name;
    public final ConstraintLayout root;
    public final TextView subtitle;

    public ItemAtPanelMemberBinding(ConstraintLayout constraintLayout, XYImageView xYImageView, TextView textView, TextView textView2) {
        this.root = constraintLayout;
        this.avatar = xYImageView;
        this.name = textView;
        this.subtitle = textView2;
    }
}
