/*
 * Inflates a section header row of the mention panel: a ConstraintLayout root with one text view
 * for the section letter.
 */
package com.soltarex.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;

import com.soltarex.chat.R;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemAtPanelSectionHeaderBinding {
    public final ConstraintLayout root;
    public final TextView title;

    public ItemAtPanelSectionHeaderBinding(ConstraintLayout constraintLayout, TextView textView) {
        this.root = constraintLayout;
        this.title = textView;
    }

    public static ItemAtPanelSectionHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_at_panel_section_header, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The title field is bound to the tvSectionLetter view; if it is absent, the exception
        // names that resource.
        TextView title = ViewBindings.findChildViewById(view, R.id.tvSectionLetter);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tvSectionLetter)));
        }
        return new ItemAtPanelSectionHeaderBinding((ConstraintLayout) view, title);
    }
}
