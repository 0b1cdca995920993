/*
 * Gives typed access to the school marker's views, built one of two ways. inflate merges
 * view_school_marker straight into a caller's ViewGroup and searches that parent for the children,
 * so the root is the parent itself. The public constructor takes views found elsewhere and takes
 * the root from clAvatar1's parent. Either way the fields are plain references, and no view is
 * checked for null.
 */
package com.soltarex.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltarex.map.R;

/**
 * Holds the school marker's views (layout view_school_marker, a merge into its parent): the one-,
 * two- and three-avatar groups with their avatars, the conclusion, post-count and school name texts.
 */
public final class ViewSchoolMarkerBinding implements ViewBinding {
    /**
     * This is not a top view of the layout, since a merged layout has none: it is the parent given
     * to inflate, or clAvatar1's parent.
     */
    private final ViewGroup rootView;

    public final ConstraintLayout clAvatar1;

    public final ConstraintLayout clAvatar2;

    public final ConstraintLayout clAvatar3;

    public final ImageView ivAvatar1;

    public final ImageView ivAvatar21;

    public final ImageView ivAvatar22;

    public final ImageView ivAvatar31;

    public final ImageView ivAvatar32;

    public final ImageView ivAvatar33;

    public final TextView tvContent;

    public final TextView tvSchoolFeedCount;

    public final TextView tvSchoolName;

    /**
     * findViewById returns the first match in the parent's tree, so if the parent already held
     * views with these IDs, for example from an earlier inflate into it, those older views are
     * bound instead of the new ones.
     */
    private ViewSchoolMarkerBinding(ViewGroup rootView) {
        this.rootView = rootView;
        this.clAvatar1 = rootView.findViewById(R.id.cl_avatar_1);
        this.clAvatar2 = rootView.findViewById(R.id.cl_avatar_2);
        this.clAvatar3 = rootView.findViewById(R.id.cl_avatar_3);
        this.ivAvatar1 = rootView.findViewById(R.id.iv_avatar_1);
        this.ivAvatar21 = rootView.findViewById(R.id.iv_avatar_2_1);
        this.ivAvatar22 = rootView.findViewById(R.id.iv_avatar_2_2);
        this.ivAvatar31 = rootView.findViewById(R.id.iv_avatar_3_1);
        this.ivAvatar32 = rootView.findViewById(R.id.iv_avatar_3_2);
        this.ivAvatar33 = rootView.findViewById(R.id.iv_avatar_3_3);
        this.tvContent = rootView.findViewById(R.id.tv_content);
        this.tvSchoolFeedCount = rootView.findViewById(R.id.tv_school_feed_count);
        this.tvSchoolName = rootView.findViewById(R.id.tv_school_name);
    }

    /** The binding of views already looked up; the root is the avatar groups' parent. */
    public ViewSchoolMarkerBinding(ConstraintLayout clAvatar1, ConstraintLayout clAvatar2,
            ConstraintLayout clAvatar3, ImageView ivAvatar1, ImageView ivAvatar21, ImageView ivAvatar22,
            ImageView ivAvatar31, ImageView ivAvatar32, ImageView ivAvatar33, TextView tvContent,
            TextView tvSchoolFeedCount, TextView tvSchoolName) {
        // getParent returns null when clAvatar1 is not attached, which leaves getRoot null; a null
        // clAvatar1 throws NullPointerException here.
        this.rootView = (ViewGroup) clAvatar1.getParent();
        this.clAvatar1 = clAvatar1;
        this.clAvatar2 = clAvatar2;
        this.clAvatar3 = clAvatar3;
        this.ivAvatar1 = ivAvatar1;
        this.ivAvatar21 = ivAvatar21;
        this.ivAvatar22 = ivAvatar22;
        this.ivAvatar31 = ivAvatar31;
        this.ivAvatar32 = ivAvatar32;
        this.ivAvatar33 = ivAvatar33;
        this.tvContent = tvContent;
        this.tvSchoolFeedCount = tvSchoolFeedCount;
        this.tvSchoolName = tvSchoolName;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ViewSchoolMarkerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The layout merges into its parent, so a parent is required; this check fails fast with
        // the message parent before inflation starts.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to a non-null root, so the merged children become
        // direct children of parent and the returned view is not needed.
        inflater.inflate(R.layout.view_school_marker, parent);
        return new ViewSchoolMarkerBinding(parent);
    }
}
