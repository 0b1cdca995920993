package com.soltarex.base.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorvodex.ui.roudview.RoundTextView;

/**
 * Binding of dialog_app_update: the title, the content and the cancel and update buttons, under a
 * ConstraintLayout root. AppUpdateDialog looks the views up and builds it.
 */
public final class DialogAppUpdateBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final RoundTextView btnCancel;
    @NonNull
    public final RoundTextView btnUpdate;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvTitle;

    public DialogAppUpdateBinding(@NonNull ConstraintLayout rootView, @NonNull RoundTextView btnCancel,
            @NonNull RoundTextView btnUpdate, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnUpdate = btnUpdate;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
