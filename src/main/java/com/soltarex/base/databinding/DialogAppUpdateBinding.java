/*
 * Bundles the update prompt's title, content text and two round buttons under one root view; the
 * constructor sets every reference once, and because all are final, a binding keeps pointing at
 * the same views.
 */
package com.soltarex.base.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorvodex.ui.roudview.RoundTextView;

/**
 * Holds the update prompt's views (layout dialog_app_update).
 */
public final class DialogAppUpdateBinding {
    public final ConstraintLayout rootView;

    public final RoundTextView btnCancel;

    public final RoundTextView btnUpdate;

    public final TextView tvContent;

    public final TextView tvTitle;

    /**
     * Stores each argument as given, in field order, without checking for null.
     */
    public DialogAppUpdateBinding(ConstraintLayout rootView, RoundTextView btnCancel, RoundTextView btnUpdate,
            TextView tvContent, TextView tvTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnUpdate = btnUpdate;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the same rootView passed to the constructor.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
