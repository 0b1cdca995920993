/*
 * Holds a small marker's FrameLayout root and its marker ImageView. Both are fixed at
 * construction, with no lookup by id.
 */
package com.soltarex.map.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

public final class ViewSmallMarkerBinding {

    public final ImageView markerImage;

    public final FrameLayout root;

    public ViewSmallMarkerBinding(final FrameLayout root, final ImageView markerImage) {
        this.root = root;
        this.markerImage = markerImage;
    }
}
