package com.soltarex.chat.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One long-press menu row: root, icon and label.
 */
public final class ImLayoutLongPressMenuItemBinding {
    public final ImageView icon;
    public final AppCompatTextView label;
    public final LinearLayout root;

    public ImLayoutLongPressMenuItemBinding(LinearLayout linearLayout, ImageView imageView, AppCompatTextView appCompatTextView) {
        this.root = linearLayout;
        this.icon = imageView;
        this.label = appCompatTextView;
    }
}
