/*
 * Holds three views of the feed error layout, the description and title texts and the icon image,
 * set once in the constructor and exposed as final fields.
 */
package com.soltarex.base.widgets.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import com.lorvodex.ui.roudview.RoundTextView;

public final class FeedLayoutErrorBinding {
    public final TextView errorDesc;
    public final ImageView errorIcon;
    public final TextView errorTitle;

    public FeedLayoutErrorBinding(TextView textView, ImageView imageView, TextView textView2, RoundTextView roundTextView) {
        this.errorDesc = textView;
        this.errorIcon = imageView;
        this.errorTitle = textView2;
    }
}
