package com.soltarex.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.soltarex.feed.R;

/**
 * Binding for the detail marker: its content FrameLayout (rootView) wrapping a single ImageView,
 * inside the layout's ConstraintLayout.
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

   /**
    * Inflates the marker layout unattached and adds it to parent (the marker view), as the marker
    * view's lazy binding does (album/ui/ActionTask case 9).
    */
   @NonNull
   public static ViewFeedDetailMarkerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
      View root = inflater.inflate(R.layout.view_feed_detail_marker, parent, false);
      parent.addView(root);
      return bind(root);
   }

   @NonNull
   public static ViewFeedDetailMarkerBinding bind(@NonNull View rootView) {
      int id = R.id.marker_content_container;
      missingId: {
         FrameLayout container = ViewBindings.findChildViewById(rootView, id);
         if (container == null) break missingId;
         id = R.id.marker_icon;
         ImageView markerImage = ViewBindings.findChildViewById(rootView, id);
         if (markerImage == null) break missingId;
         return new ViewFeedDetailMarkerBinding(container, markerImage);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
