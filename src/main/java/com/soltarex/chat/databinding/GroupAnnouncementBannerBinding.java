package com.soltarex.chat.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Keeps the banner's icon and its label.
 */
public final class GroupAnnouncementBannerBinding {
    public final ImageView icon;
    public final TextView label;

    public GroupAnnouncementBannerBinding(ImageView imageView, ConstraintLayout constraintLayout, TextView textView) {
        this.icon = imageView;
        this.label = textView;
    }
}
