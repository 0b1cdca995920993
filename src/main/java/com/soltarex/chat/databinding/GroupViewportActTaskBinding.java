package com.soltarex.chat.databinding;

import android.view.View;

import com.lorvodex.widgets.XYImageView;

/**
 * Holds the single image view and no root.
 */
public final class GroupViewportActTaskBinding {
    public final XYImageView image;

    public GroupViewportActTaskBinding(XYImageView xYImageView) {
        this.image = xYImageView;
    }

    /** The layout's root, which is the image view itself. */
    public View getRoot() {
        return image;
    }

    /** Binds group_viewport_act_task, whose root is the activity card's background image. */
    public static GroupViewportActTaskBinding bind(View rootView) {
        return new GroupViewportActTaskBinding((XYImageView) rootView);
    }
}
