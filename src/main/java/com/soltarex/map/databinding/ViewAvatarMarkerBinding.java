/*
 * Holds a marker's FrameLayout root and its avatar ImageView. Both are set once in the
 * constructor.
 */
package com.soltarex.map.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

public final class ViewAvatarMarkerBinding {

    public final ImageView avatarImage;

    public final FrameLayout root;

    public ViewAvatarMarkerBinding(final FrameLayout root, final ImageView avatarImage) {
        this.root = root;
        this.avatarImage = avatarImage;
    }
}
