package com.soltarex.feed.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.soltarex.widgets.view.StateErrorView;

/**
 * Binding for the error list item. rootView is the LinearLayout that holds the StateErrorView.
 */
public final class FeedLayoutItemErrorBinding {
   @NonNull
   public final LinearLayout rootView;
   @NonNull
   public final StateErrorView errorView;

   public FeedLayoutItemErrorBinding(@NonNull LinearLayout rootView, @NonNull StateErrorView errorView) {
      this.rootView = rootView;
      this.errorView = errorView;
   }
}
