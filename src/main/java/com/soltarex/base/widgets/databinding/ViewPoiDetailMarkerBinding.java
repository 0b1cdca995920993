package com.soltarex.base.widgets.databinding;

import com.soltarex.base.widgets.StrokeTextView;

public final class ViewPoiDetailMarkerBinding {
    public final StrokeTextView poiDetailText;

    /**
     * Holds the single text view of the POI detail marker. Null is not checked here.
     */
    public ViewPoiDetailMarkerBinding(StrokeTextView strokeTextView) {
        this.poiDetailText = strokeTextView;
    }
}
