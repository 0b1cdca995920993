package com.soltarex.chat.databinding;

import com.lorvodex.widgets.XYImageView;

/**
 * Holds the single image view and no root.
 */
public final class GroupViewportActTaskBinding {
    public final XYImageView image;

    public GroupViewportActTaskBinding(XYImageView xYImageView) {
        this.image = xYImageView;
    }
}
