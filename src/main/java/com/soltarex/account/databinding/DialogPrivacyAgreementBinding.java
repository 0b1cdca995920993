/*
 * Inflates the privacy prompt layout and keeps its content area, agreement text and agree control
 * for the dialog that shows them.
 */
package com.soltarex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.soltarex.account.R;

/**
 * Holds the login privacy prompt's views (layout dialog_privacy_agreement).
 */
public final class DialogPrivacyAgreementBinding {
    public final View rootView;

    public final View contentContainer;

    /**
     * Typed as TextView, so whatever agreement text the prompt shows is set on this single view.
     */
    public final TextView llAgreements;

    public final View btnAgree;

    public DialogPrivacyAgreementBinding(View rootView, View contentContainer, TextView llAgreements, View btnAgree) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.llAgreements = llAgreements;
        this.btnAgree = btnAgree;
    }

    public View getRoot() {
        return rootView;
    }

    public static DialogPrivacyAgreementBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root stays detached until a dialog or window adds it.
        View root = inflater.inflate(R.layout.dialog_privacy_agreement, null, false);
        return new DialogPrivacyAgreementBinding(root, root.findViewById(R.id.content_container),
                root.findViewById(R.id.ll_agreements), root.findViewById(R.id.btn_agree));
    }
}
