/*
 * Holds the views of the empty group chat guide: its root and three text views for title, subtitle
 * and action.
 */
package com.soltarex.chat.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class GroupChatEmptyGuideBinding {
    public final TextView actionView;
    public final ConstraintLayout root;
    public final TextView subtitleView;
    public final TextView titleView;

    /**
     * The text views arrive in the order title, subtitle, action.
     */
    public GroupChatEmptyGuideBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2, TextView textView3) {
        this.root = constraintLayout;
        this.titleView = textView;
        this.subtitleView = textView2;
        this.actionView = textView3;
    }
}
