package com.soltarex.chat.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvodex.widgets.XYImageView;

/**
 * Arguments run root, avatar, badge, name. The badge is a plain ImageView, separate from the
 * avatar.
 */
public final class ItemGroupChatBinding {

    public final XYImageView avatar;
    public final ImageView badge;
    public final LinearLayout root;

    public final TextView name;

    public ItemGroupChatBinding(LinearLayout linearLayout, XYImageView xYImageView, ImageView imageView, TextView textView) {
        this.root = linearLayout;
        this.avatar = xYImageView;
        this.badge = imageView;
        this.name = textView;
    }
}
