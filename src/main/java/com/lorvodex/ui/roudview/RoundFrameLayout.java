package com.lorvodex.ui.roudview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The widget library's rounded FrameLayout: layouts and view bindings name it, and their callers use it as
 * a frame layout (text, enabled state, click listener, children).
 */
public class RoundFrameLayout extends FrameLayout {

    public RoundFrameLayout(Context context) {
        super(context);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
