/*
 * Inflates the create group row: a LinearLayout root with a single required text label.
 */
package com.soltarex.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.soltarex.chat.R;

public final class ItemCreateGroupBinding {

    public final TextView label;
    public final LinearLayout root;

    public ItemCreateGroupBinding(LinearLayout linearLayout, TextView textView) {
        this.root = linearLayout;
        this.label = textView;
    }

    /** Inflates item_create_group under parent (attached only when attachToParent is true). */
    public static ItemCreateGroupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_create_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Looks only below the root, so the root itself never counts as the label.
        TextView label = ViewBindings.findChildViewById(root, R.id.label);
        if (label == null) {
            // The message names the layout rather than the missing id.
            throw new NullPointerException("Missing required view in item_create_group");
        }
        return new ItemCreateGroupBinding((LinearLayout) root, label);
    }
}
