package com.soltarex.feed.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

/**
 * Binding for the detail marker: a FrameLayout root wrapping a single ImageView.
 */
public final class ViewFeedDetailMarkerBinding {
   @NonNull
   public final FrameLayout rootView;
   @NonNull
   public final ImageView markerImage;

   public ViewFeedDetailMarkerBinding(@NonNull FrameLayout rootView, @NonNull ImageView markerImage) {
      this.rootView = rootView;
      this.markerImage = markerImage;
   }
}
