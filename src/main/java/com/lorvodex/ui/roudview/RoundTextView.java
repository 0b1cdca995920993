package com.lorvodex.ui.roudview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The widget library's rounded TextView: layouts and view bindings name it, and their callers use it as
 * a text view (text, enabled state, click listener, children).
 */
public class RoundTextView extends TextView {
    public final RoundViewDelegate delegate = new RoundViewDelegate(this);

    public RoundTextView(Context context) {
        super(context);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
