/*
 * Pairs a root view with its icon image view and hands the root back through the ViewBinding
 * contract.
 */
package com.soltarex.base.widgets.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewTextLayoutType1Binding implements ViewBinding {

    @NonNull
    public final ImageView icon;
    @NonNull
    public final View rootView;

    /**
     * Both references are stored as given; nothing here checks that the icon lies inside rootView.
     */
    public ViewTextLayoutType1Binding(@NonNull View view, @NonNull ImageView imageView) {
        this.rootView = view;
        this.icon = imageView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
