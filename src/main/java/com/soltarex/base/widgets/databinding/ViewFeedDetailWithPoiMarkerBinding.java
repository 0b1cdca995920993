package com.soltarex.base.widgets.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a ConstraintLayout root and its FrameLayout container. Both are required and final, so
 * they are set once in the constructor.
 */
public final class ViewFeedDetailWithPoiMarkerBinding implements ViewBinding {

    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ConstraintLayout rootView;

    public ViewFeedDetailWithPoiMarkerBinding(@NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout frameLayout) {
        this.rootView = constraintLayout;
        this.container = frameLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
