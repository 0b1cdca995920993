package com.soltarex.feed.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.soltarex.feed.widget.StateEmptyView;

/**
 * Binding for the empty list item. rootView is the LinearLayout that holds the StateEmptyView.
 */
public final class FeedLayoutItemEmptyBinding {
   @NonNull
   public final LinearLayout rootView;
   @NonNull
   public final StateEmptyView emptyView;

   public FeedLayoutItemEmptyBinding(@NonNull LinearLayout rootView, @NonNull StateEmptyView emptyView) {
      this.rootView = rootView;
      this.emptyView = emptyView;
   }
}
