package com.soltarex.feed.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding for the place page's header (layout_poi_header inside component_poi_detail): back and
 * share buttons, the place's name, address and distance. ComponentPoiDetailBinding.bind finds the
 * views and builds it.
 */
public final class ItemPoiHeaderBinding {
   @NonNull
   public final ConstraintLayout rootView;
   @NonNull
   public final ImageView ivPoiDetailBack;
   @NonNull
   public final ImageView ivPoiDetailShare;
   @NonNull
   public final TextView address;
   @NonNull
   public final TextView distance;
   @NonNull
   public final TextView poiName;

   public ItemPoiHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPoiDetailBack,
         @NonNull ImageView ivPoiDetailShare, @NonNull TextView address, @NonNull TextView distance,
         @NonNull TextView poiName) {
      this.rootView = rootView;
      this.ivPoiDetailBack = ivPoiDetailBack;
      this.ivPoiDetailShare = ivPoiDetailShare;
      this.address = address;
      this.distance = distance;
      this.poiName = poiName;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }
}
