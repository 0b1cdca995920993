package com.soltarex.base.widgets.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.soltarex.base.widgets.StrokeTextView;

public final class ViewPoiWithAvatarMarkerBinding {
    public final ImageView avatar;
    public final FrameLayout rootView;
    public final StrokeTextView poiName;

    /**
     * Root comes first, then avatar and name. The three types differ, so a misordered call fails
     * to compile.
     */
    public ViewPoiWithAvatarMarkerBinding(FrameLayout frameLayout, ImageView imageView, StrokeTextView strokeTextView) {
        this.rootView = frameLayout;
        this.avatar = imageView;
        this.poiName = strokeTextView;
    }
}
