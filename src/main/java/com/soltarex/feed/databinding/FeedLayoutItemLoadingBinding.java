/*
 * Inflates the loading item layout and returns a binding that keeps only its LinearLayout root.
 * The Lottie view with id iv_loading is looked up only to confirm it exists, and a failed lookup
 * throws a NullPointerException that names that id.
 */
package com.soltarex.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

public final class FeedLayoutItemLoadingBinding {
   @NonNull
   public final LinearLayout rootView;

   public FeedLayoutItemLoadingBinding(@NonNull LinearLayout rootView) {
      this.rootView = rootView;
   }

   @NonNull
   public static FeedLayoutItemLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      View view = inflater.inflate(com.soltarex.feed.R.layout.feed_layout_item_loading, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      // The cast result is compared with null and then dropped, so the animation view cannot be
      // reached through this binding.
      if ((LottieAnimationView)ViewBindings.findChildViewById(view, com.soltarex.feed.R.id.iv_loading) == null) {
         throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(com.soltarex.feed.R.id.iv_loading));
      } else {
         return new FeedLayoutItemLoadingBinding((LinearLayout)view);
      }
   }
}
