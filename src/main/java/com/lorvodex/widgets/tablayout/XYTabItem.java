/*
 * Holds a tab's title text, icon and layout resource, read once from XML attributes in the
 * constructor and exposed as public final fields for a tab layout to read.
 */
package com.lorvodex.widgets.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.lorvodex.widgets.R;

/**
*  自定义布局，实现tab的标题、icon功能。
* */
public class XYTabItem extends View {
    public final CharSequence text;
    public final Drawable icon;
    public final int layoutId;

    public XYTabItem(Context context) {
        // With no attributes, text and icon come back null and layoutId is 0.
        this(context, null);
    }

    public XYTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No default style attribute or resource is given, so values come only from the XML
        // attributes and the theme.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Widgets_XYTabItem, 0, 0);
        text = a.getText(R.styleable.Widgets_XYTabItem_android_text);
        icon = a.getDrawable(R.styleable.Widgets_XYTabItem_android_icon);
        // 0 means the layout attribute was not set.
        layoutId = a.getResourceId(R.styleable.Widgets_XYTabItem_android_layout, 0);
        a.recycle();
    }
}
