/*
 * Carries the views of one barrage bubble, which the caller finds itself and hands to the public
 * constructor; the class neither inflates a layout nor searches one, so the ID-to-field mapping
 * lives with whoever builds it.
 */
package com.soltarex.map.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorvodex.widgets.XYImageView;

/**
 * Holds a barrage bubble's views (layout view_barrage_marker), as BarrageViewBuilder binds them:
 * the bubble row, the sender's avatar with its subscript icon, the three animated emoji icons and
 * the tag-and-text line.
 */
public final class ViewBarrageMarkerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final LinearLayout clBarrageContainer;
    @NonNull
    public final FrameLayout flBarrage;
    @NonNull
    public final XYImageView ivAnimatedIcon1;
    @NonNull
    public final XYImageView ivAnimatedIcon2;
    @NonNull
    public final XYImageView ivAnimatedIcon3;
    @NonNull
    public final XYImageView ivBarrageAvatar;
    @NonNull
    public final XYImageView ivSubscriptIcon;
    @NonNull
    public final TextView tvBarrageCombined;

    /**
     * Arguments are positional, and the five XYImageView parameters share a type, so swapping two
     * of them compiles and only shows as icons in the wrong place.
     */
    public ViewBarrageMarkerBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout clBarrageContainer,
            @NonNull FrameLayout flBarrage, @NonNull XYImageView ivAnimatedIcon1, @NonNull XYImageView ivAnimatedIcon2,
            @NonNull XYImageView ivAnimatedIcon3, @NonNull XYImageView ivBarrageAvatar,
            @NonNull XYImageView ivSubscriptIcon, @NonNull TextView tvBarrageCombined) {
        this.rootView = rootView;
        this.clBarrageContainer = clBarrageContainer;
        this.flBarrage = flBarrage;
        this.ivAnimatedIcon1 = ivAnimatedIcon1;
        this.ivAnimatedIcon2 = ivAnimatedIcon2;
        this.ivAnimatedIcon3 = ivAnimatedIcon3;
        this.ivBarrageAvatar = ivBarrageAvatar;
        this.ivSubscriptIcon = ivSubscriptIcon;
        this.tvBarrageCombined = tvBarrageCombined;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
