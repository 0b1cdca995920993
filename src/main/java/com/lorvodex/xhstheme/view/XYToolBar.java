package com.lorvodex.xhstheme.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

/**
 * The theme's title bar (id xhs_theme_actionBar in the screens' layouts): a Toolbar that screens
 * take as their action bar, whose menu is laid out again once the screen has prepared it.
 */
public class XYToolBar extends Toolbar {

    public XYToolBar(Context context) {
        super(context);
    }

    public XYToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XYToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Lays out and redraws the menu after the screen changed its items. */
    public void refreshMenu() {
        requestLayout();
        invalidate();
    }
}
