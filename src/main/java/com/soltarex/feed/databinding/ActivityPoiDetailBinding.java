/*
 * Gives the place page's views as fields: inflate builds activity_poi_detail with no parent and
 * finds the map container, the back button and the included place panel.
 */
package com.soltarex.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBindings;

import com.soltarex.feed.R;

/**
 * View binding of activity_poi_detail, the place page (PoiDetailActivity): the map container, the
 * place panel (component_poi_detail, a ComponentPoiDetailBinding) and the back button.
 */
public final class ActivityPoiDetailBinding {
    public final View root;
    /**
     * A nested binding, not a view; the panel's own views are reached through it.
     */
    public final ComponentPoiDetailBinding componentPoiDetail;
    public final FrameLayout flPoiDetailMapContainer;
    public final ImageView ivPoiDetailDynamicBack;

    public ActivityPoiDetailBinding(View root, ComponentPoiDetailBinding componentPoiDetail, FrameLayout flPoiDetailMapContainer, ImageView ivPoiDetailDynamicBack) {
        this.root = root;
        this.componentPoiDetail = componentPoiDetail;
        this.flPoiDetailMapContainer = flPoiDetailMapContainer;
        this.ivPoiDetailDynamicBack = ivPoiDetailDynamicBack;
    }

    public static ActivityPoiDetailBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_poi_detail, null, false);
        // The view found at component_poi_detail is handed to ComponentPoiDetailBinding.bind, so
        // the panel's views are looked up inside that view; no lookup here is checked for null.
        return new ActivityPoiDetailBinding(
                view,
                ComponentPoiDetailBinding.bind(ViewBindings.findChildViewById(view, R.id.component_poi_detail)),
                ViewBindings.findChildViewById(view, R.id.fl_poi_detail_map_container),
                ViewBindings.findChildViewById(view, R.id.iv_poi_detail_dynamic_back));
    }
}
