/*
 * Binds one row of the post-category choice: a container, the category icon, the selected mark and
 * the name. inflate creates the row, optionally adds it to the parent, and then calls bind. bind
 * checks each child in turn and throws on the first that is absent, so a returned binding is
 * complete.
 */
package com.soltarex.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvodex.widgets.XYImageView;
import com.soltarex.post.R;

/**
 * View binding of item_campus_post_entrance_selection, one row of the post-category choice
 * (CampusPostEntranceSelectionAdapter): the category's icon and name, and the mark of the chosen one.
 */
public final class ItemCampusPostEntranceSelectionBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final LinearLayout flContainer;
    @NonNull
    public final XYImageView ivIcon;
    @NonNull
    public final ImageView ivSelected;
    @NonNull
    public final TextView tvName;

    /**
     * Public, so callers can build the row from views they have already found. Unlike bind, it
     * does no null checks.
     */
    public ItemCampusPostEntranceSelectionBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout flContainer,
                                                  @NonNull XYImageView ivIcon, @NonNull ImageView ivSelected,
                                                  @NonNull TextView tvName) {
        this.rootView = rootView;
        this.flContainer = flContainer;
        this.ivIcon = ivIcon;
        this.ivSelected = ivSelected;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCampusPostEntranceSelectionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                                                 boolean attachToParent) {
        // Inflates against parent without attaching, so the row's layout params come from the
        // parent's type. When attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException; with false, parent may be null.
        View root = inflater.inflate(R.layout.item_campus_post_entrance_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCampusPostEntranceSelectionBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so at the throw below it still holds the id whose
        // lookup failed. For example, if fl_container and iv_icon are found but iv_selected is
        // not, the message names iv_selected.
        int id = R.id.fl_container;
        LinearLayout flContainer = ViewBindings.findChildViewById(view, id);
        if (flContainer != null) {
            id = R.id.iv_icon;
            XYImageView ivIcon = ViewBindings.findChildViewById(view, id);
            if (ivIcon != null) {
                id = R.id.iv_selected;
                ImageView ivSelected = ViewBindings.findChildViewById(view, id);
                if (ivSelected != null) {
                    id = R.id.tv_name;
                    TextView tvName = ViewBindings.findChildViewById(view, id);
                    if (tvName != null) {
                        return new ItemCampusPostEntranceSelectionBinding((FrameLayout) view, flContainer, ivIcon, ivSelected, tvName);
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null; the view itself must also be
        // a FrameLayout, or the cast inside the innermost branch throws first.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
