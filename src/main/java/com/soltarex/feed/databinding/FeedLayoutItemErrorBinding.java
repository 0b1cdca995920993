/*
 * Inflates the error item layout, whose LinearLayout root holds one StateErrorView, and exposes
 * both. That view is required, and a failed lookup ends in a NullPointerException that names the
 * id.
 */
package com.soltarex.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.soltarex.feed.widget.StateErrorView;

public final class FeedLayoutItemErrorBinding {
   @NonNull
   public final LinearLayout rootView;
   @NonNull
   public final StateErrorView errorView;

   public FeedLayoutItemErrorBinding(@NonNull LinearLayout rootView, @NonNull StateErrorView errorView) {
      this.rootView = rootView;
      this.errorView = errorView;
   }

   @NonNull
   public static FeedLayoutItemErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing parent with the attach flag false lets the inflater build the root's layout params
      // from parent, and leaves the attach to the step below.
      View view = inflater.inflate(com.soltarex.feed.R.layout.feed_layout_item_error, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }
      StateErrorView errorView = ViewBindings.findChildViewById(view, com.soltarex.feed.R.id.errorView);
      // On failure the root may already have been added to parent, because this check comes after
      // the addView.
      if (errorView == null) {
         throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(com.soltarex.feed.R.id.errorView));
      }
      return new FeedLayoutItemErrorBinding((LinearLayout) view, errorView);
   }
}
