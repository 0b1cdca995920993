package com.soltarex.feed.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import com.lorvodex.ui.roudview.RoundTextView;

public final class FeedLayoutErrorBinding {

    public final ImageView iconImage;

    public final TextView messageText;

    public final TextView titleText;

    /**
     * Title and message are both TextViews, so swapping those arguments still compiles but shows
     * each text in the other's view.
     */
    public FeedLayoutErrorBinding(final TextView titleText, final ImageView iconImage, final TextView messageText, final RoundTextView actionButton) {
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.messageText = messageText;
    }
}
