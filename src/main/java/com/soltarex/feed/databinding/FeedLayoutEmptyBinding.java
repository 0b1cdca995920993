/*
 * Wraps an already inflated empty-state view and holds its message text, image and action button,
 * each found by id beneath that view. Bindings come from bind, which looks up the three children
 * and then stores the passed view as rootView.
 */
package com.soltarex.feed.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.lorvodex.ui.roudview.RoundTextView;

public final class FeedLayoutEmptyBinding {
   @NonNull
   public final TextView messageText;
   @NonNull
   public final ImageView emptyImage;
   @NonNull
   public final RoundTextView actionButton;

   /**
    * The constructor does not set this field. bind assigns it after construction, so a binding
    * built directly keeps a null root until someone assigns it.
    */
   public View rootView;

   public FeedLayoutEmptyBinding(
      @NonNull TextView messageText, @NonNull ImageView emptyImage, @NonNull RoundTextView actionButton
   ) {
      this.messageText = messageText;
      this.emptyImage = emptyImage;
      this.actionButton = actionButton;
   }

   /** The binding of an inflated feed_layout_empty. */
   public static FeedLayoutEmptyBinding bind(View view) {
      FeedLayoutEmptyBinding binding = new FeedLayoutEmptyBinding(
            ViewBindings.findChildViewById(view, com.soltarex.feed.R.id.emptyDesc),
            ViewBindings.findChildViewById(view, com.soltarex.feed.R.id.emptyIcon),
            ViewBindings.findChildViewById(view, com.soltarex.feed.R.id.switchButton));
      binding.rootView = view;
      return binding;
   }
}
