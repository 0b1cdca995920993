package com.soltarex.feed.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorvodex.widgets.XYImageView;

/**
 * Holds the icon and title views of one tab item. Both are required.
 */
public final class FeedLayoutTabItemBinding {
   @NonNull
   public final XYImageView tabIcon;
   @NonNull
   public final TextView tabTitle;

   public FeedLayoutTabItemBinding(@NonNull XYImageView tabIcon, @NonNull TextView tabTitle) {
      this.tabIcon = tabIcon;
      this.tabTitle = tabTitle;
   }
}
