package com.lorvodex.ui.roudview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The widget library's rounded LinearLayout: layouts and view bindings name it, and their callers use it as
 * a linear layout (text, enabled state, click listener, children).
 */
public class RoundLinearLayout extends LinearLayout {
    public final RoundViewDelegate delegate = new RoundViewDelegate(this);

    public RoundLinearLayout(Context context) {
        super(context);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
