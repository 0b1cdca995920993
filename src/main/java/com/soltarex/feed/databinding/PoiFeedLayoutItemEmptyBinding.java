package com.soltarex.feed.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorvodex.ui.roudview.RoundTextView;

/**
 * Empty-item binding with a LinearLayout root, message text and an action button. Unlike
 * FeedLayoutEmptyBinding, it has no image.
 */
public final class PoiFeedLayoutItemEmptyBinding {
   @NonNull
   public final LinearLayout rootView;
   @NonNull
   public final TextView messageText;
   @NonNull
   public final RoundTextView actionButton;

   public PoiFeedLayoutItemEmptyBinding(
      @NonNull LinearLayout rootView, @NonNull TextView messageText, @NonNull RoundTextView actionButton
   ) {
      this.rootView = rootView;
      this.messageText = messageText;
      this.actionButton = actionButton;
   }
}
