/*
 * Binds an inflated empty item layout. Starting from its LinearLayout root, it finds the message
 * TextView and the RoundTextView action button, and throws a NullPointerException that names the
 * first id not found.
 */
package com.soltarex.feed.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

import com.lorvodex.ui.roudview.RoundTextView;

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

   /** Binds poi_feed_layout_item_empty: the message and the action button under the root. */
   @NonNull
   public static PoiFeedLayoutItemEmptyBinding bind(@NonNull View rootView) {
      // id is reassigned before each lookup, so a failure names the view that was being sought. If
      // the message text is missing, id stays at messageText and the action button is never
      // searched for.
      int id = com.soltarex.feed.R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText != null) {
         id = com.soltarex.feed.R.id.actionButton;
         RoundTextView actionButton = ViewBindings.findChildViewById(rootView, id);
         if (actionButton != null) {
            // The root itself is cast rather than found, so it has to be a LinearLayout.
            return new PoiFeedLayoutItemEmptyBinding((LinearLayout) rootView, messageText, actionButton);
         }
      }
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
