/*
 * Holds ready-made references to the compliance dialog's views. The constructor does no lookups,
 * so its caller must find each view first, and the root must be a ConstraintLayout.
 */
package com.soltarex.account.databinding;

import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the privacy compliance dialog's views (layout dialog_privacy_compliance).
 */
public final class DialogPrivacyComplianceBinding {
    public final ConstraintLayout rootView;

    public final Button btnAgree;

    /**
     * Disagree is a TextView while agree is a Button, so the two controls have different types.
     */
    public final TextView btnDisagree;

    public final CardView cardPrivacyDialog;

    public final TextView tvContent;

    public final TextView tvTitle;

    public DialogPrivacyComplianceBinding(ConstraintLayout rootView, Button btnAgree, TextView btnDisagree,
            CardView cardPrivacyDialog, TextView tvContent, TextView tvTitle) {
        this.rootView = rootView;
        this.btnAgree = btnAgree;
        this.btnDisagree = btnDisagree;
        this.cardPrivacyDialog = cardPrivacyDialog;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
