/*
 * Inflates or binds one item of the long press menu: a LinearLayout root with an icon and a text
 * label. inflate attaches the view only when asked and then delegates to bind, which requires both
 * children.
 */
package com.soltarex.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.soltarex.chat.R;

public final class ImLayoutLongPressMenuItemBinding {
    public final ImageView icon;
    public final AppCompatTextView label;
    public final LinearLayout root;

    public ImLayoutLongPressMenuItemBinding(LinearLayout linearLayout, ImageView imageView, AppCompatTextView appCompatTextView) {
        this.root = linearLayout;
        this.icon = imageView;
        this.label = appCompatTextView;
    }

    /** Inflates im_layout_long_press_menu_item (icon menu_icon, label menu_name). */
    public static ImLayoutLongPressMenuItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the item's own root; attaching afterwards gives the
        // same tree when attachToParent is true.
        View root = inflater.inflate(R.layout.im_layout_long_press_menu_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImLayoutLongPressMenuItemBinding bind(View rootView) {
        ImageView icon = rootView.findViewById(R.id.menu_icon);
        AppCompatTextView label = rootView.findViewById(R.id.menu_name);
        // A missing icon or label throws; the message does not say which one.
        if (icon == null || label == null) {
            throw new NullPointerException("Missing required view in im_layout_long_press_menu_item");
        }
        // The cast requires the item's root to be a LinearLayout.
        return new ImLayoutLongPressMenuItemBinding((LinearLayout) rootView, icon, label);
    }
}
