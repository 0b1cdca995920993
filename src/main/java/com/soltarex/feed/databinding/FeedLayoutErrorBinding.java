/*
 * Holds the four child views of an error layout: title, icon, message and action button. bind
 * looks up each one by id under the given view and passes them to the constructor, which takes the
 * title first, not in field order. It then stores the given view as rootView.
 */
package com.soltarex.feed.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.lorvodex.ui.roudview.RoundTextView;

public final class FeedLayoutErrorBinding {

    public final ImageView iconImage;

    public final TextView messageText;

    public final TextView titleText;

    public final RoundTextView actionButton;

    /**
     * Not final and not set by the constructor. Only bind assigns it, so a binding built directly
     * has a null rootView.
     */
    public View rootView;

    public FeedLayoutErrorBinding(final TextView titleText, final ImageView iconImage, final TextView messageText, final RoundTextView actionButton) {
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.messageText = messageText;
        this.actionButton = actionButton;
    }

    /** The binding of an inflated feed_layout_error. */
    public static FeedLayoutErrorBinding bind(View view) {
        FeedLayoutErrorBinding binding = new FeedLayoutErrorBinding(
                ViewBindings.findChildViewById(view, com.soltarex.feed.R.id.titleText),
                ViewBindings.findChildViewById(view, com.soltarex.feed.R.id.iconImage),
                ViewBindings.findChildViewById(view, com.soltarex.feed.R.id.messageText),
                ViewBindings.findChildViewById(view, com.soltarex.feed.R.id.actionButton));
        binding.rootView = view;
        return binding;
    }
}
