package com.soltarex.base.widgets.databinding;

import com.soltarex.base.widgets.StrokeTextView;

public final class ViewPoiDetailSmallMarkerBinding {
    public final StrokeTextView poiDetailSmallText;

    /**
     * Holds the single text view of the small POI detail marker. Null is not checked here.
     */
    public ViewPoiDetailSmallMarkerBinding(StrokeTextView strokeTextView) {
        this.poiDetailSmallText = strokeTextView;
    }
}
