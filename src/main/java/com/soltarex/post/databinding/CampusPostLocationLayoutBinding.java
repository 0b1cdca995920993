package com.soltarex.post.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.soltarex.post.R;

/**
 * View binding of campus_post_location_layout, the composer's place row (included in
 * activity_campus_post as location_layout): the recommended-place chips and the empty hint.
 */
public final class CampusPostLocationLayoutBinding {
    public final LinearLayout root;
    public final LinearLayout locationContentLayout;
    public final TextView locationEmptyView;
    public final LinearLayout poiListLayout;

    public CampusPostLocationLayoutBinding(LinearLayout root, LinearLayout locationContentLayout, TextView locationEmptyView, LinearLayout poiListLayout) {
        this.root = root;
        this.locationContentLayout = locationContentLayout;
        this.locationEmptyView = locationEmptyView;
        this.poiListLayout = poiListLayout;
    }

    public static CampusPostLocationLayoutBinding bind(View view) {
        LinearLayout root = (LinearLayout) view;
        return new CampusPostLocationLayoutBinding(
                root,
                root,
                ViewBindings.findChildViewById(view, R.id.location_empty_view),
                ViewBindings.findChildViewById(view, R.id.poi_list_layout));
    }
}
