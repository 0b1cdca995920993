package com.lorvodex.ui.round;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import ui.round.RoundEditTextOutlineProvider;

/**
 * The widget library's rounded EditText: its outline is a rectangle with corners of
 * cornerRadius (ui.round.RoundEditTextOutlineProvider), and it clips to it.
 */
public class SelectRoundEditText extends EditText {
    public float cornerRadius;

    public SelectRoundEditText(Context context) {
        this(context, null);
    }

    public SelectRoundEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SelectRoundEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOutlineProvider(new RoundEditTextOutlineProvider(this));
        setClipToOutline(true);
    }
}
