/*
 * Wraps the view_poi_text_marker layout, whose root must be a FrameLayout, together with its
 * tv_poi_name text view; inflate attaches the new view to the parent and needs only that one
 * child.
 */
package com.soltarex.base.widgets.databinding;

import com.soltarex.base.widgets.R;
import androidx.viewbinding.ViewBindings;
import android.view.ViewGroup;
import android.view.View;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.soltarex.base.widgets.StrokeTextView;

public final class ViewPoiTextMarkerBinding {
    public final FrameLayout rootView;
    public final StrokeTextView poiText;

    public ViewPoiTextMarkerBinding(FrameLayout frameLayout, StrokeTextView strokeTextView) {
        this.rootView = frameLayout;
        this.poiText = strokeTextView;
    }

    /**
     * Inflates the text marker into parent; its root is the frame and tv_poi_name is required.
     */
    public static ViewPoiTextMarkerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_poi_text_marker, parent, false);
        parent.addView(view);
        int id = R.id.tv_poi_name;
        StrokeTextView tvPoiName = (StrokeTextView) ViewBindings.findChildViewById(view, id);
        if (tvPoiName != null) {
            // The cast requires the layout root to be a FrameLayout; any other root type raises a
            // ClassCastException here.
            return new ViewPoiTextMarkerBinding((FrameLayout) view, tvPoiName);
        }
        // Only tv_poi_name is checked, so the message always names that id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
