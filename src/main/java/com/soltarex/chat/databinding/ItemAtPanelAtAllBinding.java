/*
 * Inflates the "at all" row of the mention panel: a ConstraintLayout root with one required text
 * view, looked up by the title id.
 */
package com.soltarex.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;

import com.soltarex.chat.R;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemAtPanelAtAllBinding {
    public final TextView label;
    public final ConstraintLayout root;

    public ItemAtPanelAtAllBinding(ConstraintLayout constraintLayout, TextView textView) {
        this.root = constraintLayout;
        this.label = textView;
    }

    public static ItemAtPanelAtAllBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching and added to parent by hand only when
        // attachToParent is true.
        View view = inflater.inflate(R.layout.item_at_panel_at_all, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The title view is required; if it is absent, the exception names the resource
        // R.id.title.
        TextView label = ViewBindings.findChildViewById(view, R.id.title);
        if (label == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.title)));
        }
        return new ItemAtPanelAtAllBinding((ConstraintLayout) view, label);
    }
}
