package com.soltarex.base.widgets.databinding;

import android.widget.FrameLayout;

import com.soltarex.base.widgets.StrokeTextView;

public final class ViewPoiTextMarkerBinding {
    public final FrameLayout rootView;
    public final StrokeTextView poiText;

    /**
     * Root frame comes first, then the text view. The caller passes in both views already found.
     */
    public ViewPoiTextMarkerBinding(FrameLayout frameLayout, StrokeTextView strokeTextView) {
        this.rootView = frameLayout;
        this.poiText = strokeTextView;
    }
}
