package com.lorvodex.ui.round;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import ui.round.RoundLinearLayoutOutlineProvider;

/**
 * The widget library's rounded LinearLayout: its outline is a rectangle with corners of
 * cornerRadius (ui.round.RoundLinearLayoutOutlineProvider), and it clips to it.
 */
public class SelectRoundLinearLayout extends LinearLayout {
    public float cornerRadius;

    public SelectRoundLinearLayout(Context context) {
        this(context, null);
    }

    public SelectRoundLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectRoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOutlineProvider(new RoundLinearLayoutOutlineProvider(this));
        setClipToOutline(true);
    }
}
