/*
 * Holds the views of the post composer's exit confirmation dialog as final fields. The public
 * constructor fills them once from views the caller has already found. getRoot then returns the
 * rounded layout that contains them all.
 */
package com.soltarex.post.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorvodex.ui.roudview.RoundLinearLayout;

/**
 * View binding of campus_post_exit_edit_dialog, the post composer's exit confirmation
 * (app.campus.picker.CampusPostExitEditDialog looks its views up and builds this).
 */
public final class CampusPostExitEditDialogBinding implements ViewBinding {

    @NonNull
    public final RoundLinearLayout rootView;
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnConfirmExit;
    @NonNull
    public final Space space24;
    @NonNull
    public final Space space4;
    @NonNull
    public final TextView tvSubTitle;
    @NonNull
    public final TextView tvTitle;

    public CampusPostExitEditDialogBinding(@NonNull RoundLinearLayout rootView, @NonNull Button btnCancel,
                                           @NonNull Button btnConfirmExit, @NonNull Space space24, @NonNull Space space4,
                                           @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirmExit = btnConfirmExit;
        this.space24 = space24;
        this.space4 = space4;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RoundLinearLayout getRoot() {
        // The rounded layout is the dialog's whole content, so getRoot narrows the ViewBinding
        // return type to it and callers need no cast.
        return this.rootView;
    }
}
