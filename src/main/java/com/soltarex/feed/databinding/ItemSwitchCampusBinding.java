/*
 * Holds the seven views of one campus row. inflate expands the layout and passes its root to bind,
 * which looks up six children by id and hands them, with the root, to the public constructor.
 * Because the constructor is public, a caller can also build a binding from views found some other
 * way.
 */
package com.soltarex.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.lorvodex.widgets.XYImageView;
import com.soltarex.feed.R;

/**
 * View binding of item_switch_campus, one recommended campus in the campus picker
 * (RecommendSchoolAdapter): its name, the selected mark, and the strip of its tag and two avatars.
 */
public final class ItemSwitchCampusBinding {
    public final View root;
    public final TextView campusName;
    public final ImageView selectedIcon;
    public final View campusFeedLayout;
    public final TextView campusTag;
    public final XYImageView firstFeedIcon;
    public final XYImageView secondFeedIcon;

    public ItemSwitchCampusBinding(View root, TextView campusName, ImageView selectedIcon, View campusFeedLayout, TextView campusTag, XYImageView firstFeedIcon, XYImageView secondFeedIcon) {
        this.root = root;
        this.campusName = campusName;
        this.selectedIcon = selectedIcon;
        this.campusFeedLayout = campusFeedLayout;
        this.campusTag = campusTag;
        this.firstFeedIcon = firstFeedIcon;
        this.secondFeedIcon = secondFeedIcon;
    }

    public static ItemSwitchCampusBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_switch_campus, parent, false);
        // parent must be non-null when attachToParent is true; the view is inflated detached and
        // then added by hand.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * No lookup here is checked: findChildViewById returns null for an id the layout lacks, and
     * that null is stored in its field. A missing child therefore shows up only when the field is
     * used. The arguments follow the constructor's parameter order, and each result takes its
     * parameter's type.
     */
    public static ItemSwitchCampusBinding bind(View view) {
        return new ItemSwitchCampusBinding(
                view,
                ViewBindings.findChildViewById(view, R.id.campusName),
                ViewBindings.findChildViewById(view, R.id.selectedIcon),
                ViewBindings.findChildViewById(view, R.id.campusFeedLayout),
                ViewBindings.findChildViewById(view, R.id.campusTag),
                ViewBindings.findChildViewById(view, R.id.firstFeedIcon),
                ViewBindings.findChildViewById(view, R.id.secondFeedIcon));
    }
}
