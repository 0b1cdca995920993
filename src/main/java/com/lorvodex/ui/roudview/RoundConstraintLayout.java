package com.lorvodex.ui.roudview;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The widget library's rounded ConstraintLayout: layouts and view bindings name it, and their callers use it as
 * a constraint layout (text, enabled state, click listener, children).
 */
public class RoundConstraintLayout extends ConstraintLayout {
    public final RoundViewDelegate delegate = new RoundViewDelegate(this);

    public RoundConstraintLayout(Context context) {
        super(context);
    }

    public RoundConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
