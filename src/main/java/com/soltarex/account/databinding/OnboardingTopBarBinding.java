/*
 * Groups a constraint layout root with an image view and a text view, so callers reach all three
 * through final fields set once in the constructor.
 */
package com.soltarex.account.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class OnboardingTopBarBinding {
    public final ConstraintLayout rootView;

    public final ImageView icon;

    public final TextView title;

    public OnboardingTopBarBinding(ConstraintLayout rootView, ImageView icon, TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
    }
}
