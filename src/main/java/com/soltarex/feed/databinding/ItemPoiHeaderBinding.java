package com.soltarex.feed.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding for the POI header (layout_poi_header) inside the POI detail panel. ComponentPoiDetailBinding
 * looks its views up under the header root and builds it; the panel's title row is the back and the
 * share image, the name, address and distance texts below them.
 */
public final class ItemPoiHeaderBinding {
   @NonNull
   public final ConstraintLayout rootView;
   @NonNull
   public final ImageView poiTitleInfo;
   @NonNull
   public final ImageView poiTitleMore;
   @NonNull
   public final TextView address;
   @NonNull
   public final TextView distance;
   @NonNull
   public final TextView titleText;

   public ItemPoiHeaderBinding(
      @NonNull ConstraintLayout rootView, @NonNull ImageView poiTitleInfo, @NonNull ImageView poiTitleMore,
      @NonNull TextView address, @NonNull TextView distance, @NonNull TextView titleText
   ) {
      this.rootView = rootView;
      this.poiTitleInfo = poiTitleInfo;
      this.poiTitleMore = poiTitleMore;
      this.address = address;
      this.distance = distance;
      this.titleText = titleText;
   }
}
