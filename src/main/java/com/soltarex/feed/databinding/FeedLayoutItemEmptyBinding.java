/*
 * Inflates the item layout that holds one StateEmptyView and returns a binding to its LinearLayout
 * root and that view. If the view id is not found, it fails at once with a NullPointerException.
 */
package com.soltarex.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.soltarex.feed.widget.StateEmptyView;

public final class FeedLayoutItemEmptyBinding {
   @NonNull
   public final LinearLayout rootView;
   @NonNull
   public final StateEmptyView emptyView;

   public FeedLayoutItemEmptyBinding(@NonNull LinearLayout rootView, @NonNull StateEmptyView emptyView) {
      this.rootView = rootView;
      this.emptyView = emptyView;
   }

   @NonNull
   public static FeedLayoutItemEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflates with the attach flag false so the inflater takes layout params from parent, while
      // attaching is left to the next step and happens only when asked.
      View view = inflater.inflate(com.soltarex.feed.R.layout.feed_layout_item_empty, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }
      StateEmptyView emptyView = ViewBindings.findChildViewById(view, com.soltarex.feed.R.id.emptyView);
      // The check runs after the optional addView, so when it fails the inflated root may already
      // be a child of parent.
      if (emptyView == null) {
         throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(com.soltarex.feed.R.id.emptyView));
      }
      return new FeedLayoutItemEmptyBinding((LinearLayout) view, emptyView);
   }
}
