/*
 * Holds the views of an announcement card: its root, cover image, title and subtitle.
 */
package com.soltarex.chat.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorvodex.widgets.XYImageView;

public final class AnnounceLayoutCardBinding {

    public final XYImageView cover;

    public final TextView title;
    public final ConstraintLayout root;
    public final TextView subtitle;

    /**
     * Stores the views as given; no lookup or null check happens here.
     */
    public AnnounceLayoutCardBinding(ConstraintLayout constraintLayout, XYImageView xYImageView, TextView textView, TextView textView2) {
        this.root = constraintLayout;
        this.cover = xYImageView;
        this.title = textView;
        this.subtitle = textView2;
    }
}
