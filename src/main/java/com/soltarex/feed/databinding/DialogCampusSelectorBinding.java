/*
 * Gives the campus picker's views as fields: inflate builds dialog_campus_selector, and bind looks
 * up the title, scroll area, campus list and search button among its children.
 */
package com.soltarex.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.soltarex.feed.R;

/**
 * View binding of dialog_campus_selector, the campus picker sheet (CampusSelectorDialog): its
 * title, the rounded scroll area with the list of recommended campuses, and the button that
 * searches for another campus.
 */
public final class DialogCampusSelectorBinding {
    public final View root;
    public final TextView dialogTitle;
    /**
     * Typed as View, like searchOtherCampus, so only View methods such as click listeners are
     * available without a cast.
     */
    public final View scrollLayout;
    public final RecyclerView campusRecyclerView;
    public final View searchOtherCampus;

    public DialogCampusSelectorBinding(View root, TextView dialogTitle, View scrollLayout, RecyclerView campusRecyclerView, View searchOtherCampus) {
        this.root = root;
        this.dialogTitle = dialogTitle;
        this.scrollLayout = scrollLayout;
        this.campusRecyclerView = campusRecyclerView;
        this.searchOtherCampus = searchOtherCampus;
    }

    /**
     * Inflation passes false and adds the view itself when attachToParent is true, so parent must
     * then be non-null; with false, parent only shapes the root's layout parameters.
     */
    public static DialogCampusSelectorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_campus_selector, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static DialogCampusSelectorBinding bind(View view) {
        // No lookup is checked, so an id absent from the layout leaves that field null.
        return new DialogCampusSelectorBinding(
                view,
                ViewBindings.findChildViewById(view, R.id.dialogTitle),
                ViewBindings.findChildViewById(view, R.id.scrollLayout),
                ViewBindings.findChildViewById(view, R.id.campusRecyclerView),
                ViewBindings.findChildViewById(view, R.id.searchOtherCampus));
    }
}
