package com.lorvodex.rn.spi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A view that hosts an RN page inside another screen (ReactNonBlockView): the host can hand it
 * the view it shows when the page fails.
 */
public abstract class IRnView extends FrameLayout {

    public IRnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setErrorView(View view);
}
