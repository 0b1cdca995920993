/*
 * Wraps the view_poi_with_avatar_marker layout by finding three children in order,
 * marker_content_container, marker_type_icon and tv_poi_name, and storing them as rootView, avatar
 * and poiName. The inflated root is attached to the parent, but rootView holds the found content
 * container instead.
 */
package com.soltarex.base.widgets.databinding;

import com.soltarex.base.widgets.R;
import androidx.viewbinding.ViewBindings;
import android.view.ViewGroup;
import android.view.View;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.soltarex.base.widgets.StrokeTextView;

public final class ViewPoiWithAvatarMarkerBinding {
    public final ImageView avatar;
    public final FrameLayout rootView;
    public final StrokeTextView poiName;

    /**
     * Argument order is container, image, text, matching the call in inflate.
     */
    public ViewPoiWithAvatarMarkerBinding(FrameLayout frameLayout, ImageView imageView, StrokeTextView strokeTextView) {
        this.rootView = frameLayout;
        this.avatar = imageView;
        this.poiName = strokeTextView;
    }

    /**
     * Inflates the avatar marker into parent and looks up its content frame, avatar and name; a
     * missing one is named in the exception.
     */
    public static ViewPoiWithAvatarMarkerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_poi_with_avatar_marker, parent, false);
        parent.addView(view);
        int id = R.id.marker_content_container;
        FrameLayout contentContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (contentContainer != null) {
            id = R.id.marker_type_icon;
            // The view at marker_type_icon is what the binding exposes as avatar.
            ImageView markerTypeIcon = (ImageView) ViewBindings.findChildViewById(view, id);
            if (markerTypeIcon != null) {
                id = R.id.tv_poi_name;
                StrokeTextView tvPoiName = (StrokeTextView) ViewBindings.findChildViewById(view, id);
                if (tvPoiName != null) {
                    return new ViewPoiWithAvatarMarkerBinding(contentContainer, markerTypeIcon, tvPoiName);
                }
            }
        }
        // Example: with the container present but marker_type_icon absent, id still holds
        // marker_type_icon, so the message names it and tv_poi_name is never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
