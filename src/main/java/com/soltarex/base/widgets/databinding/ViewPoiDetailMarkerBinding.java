/*
 * Wraps the view_poi_detail_marker layout in a binding whose only field is the tv_poi_name text
 * view; inflate creates the layout, attaches it to the parent and checks its children before
 * building the binding.
 */
package com.soltarex.base.widgets.databinding;

import android.widget.ImageView;
import com.soltarex.base.widgets.R;
import androidx.viewbinding.ViewBindings;
import android.view.ViewGroup;
import android.view.View;
import android.view.LayoutInflater;
import com.soltarex.base.widgets.StrokeTextView;

public final class ViewPoiDetailMarkerBinding {
    public final StrokeTextView poiDetailText;

    public ViewPoiDetailMarkerBinding(StrokeTextView strokeTextView) {
        this.poiDetailText = strokeTextView;
    }

    /**
     * Inflates the marker into parent and looks up its arrow and name; a missing one is named in
     * the exception.
     */
    public static ViewPoiDetailMarkerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_poi_detail_marker, parent, false);
        // The view is added before the checks, so it stays in parent even when the method throws.
        parent.addView(view);
        int id = R.id.iv_arrow;
        // A missing arrow throws with id still set to iv_arrow, before the name is searched.
        if ((ImageView) ViewBindings.findChildViewById(view, id) != null) {
            id = R.id.tv_poi_name;
            StrokeTextView tvPoiName = (StrokeTextView) ViewBindings.findChildViewById(view, id);
            if (tvPoiName != null) {
                return new ViewPoiDetailMarkerBinding(tvPoiName);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
