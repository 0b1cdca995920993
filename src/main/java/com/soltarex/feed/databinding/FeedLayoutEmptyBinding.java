package com.soltarex.feed.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorvodex.ui.roudview.RoundTextView;

/**
 * Holds the empty-state views: message text, image and action button. None of the three may be
 * null.
 */
public final class FeedLayoutEmptyBinding {
   @NonNull
   public final TextView messageText;
   @NonNull
   public final ImageView emptyImage;
   @NonNull
   public final RoundTextView actionButton;

   public FeedLayoutEmptyBinding(
      @NonNull TextView messageText, @NonNull ImageView emptyImage, @NonNull RoundTextView actionButton
   ) {
      this.messageText = messageText;
      this.emptyImage = emptyImage;
      this.actionButton = actionButton;
   }
}
