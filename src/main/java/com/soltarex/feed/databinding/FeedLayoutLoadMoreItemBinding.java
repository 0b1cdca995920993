/*
 * Inflates the load-more item layout unattached and binds its FrameLayout root and the
 * LoadMoreView inside it. This inflate takes no attach flag, so it never adds the root to parent.
 */
package com.soltarex.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.soltarex.feed.widget.LoadMoreView;

public final class FeedLayoutLoadMoreItemBinding {
   @NonNull
   public final FrameLayout rootView;
   @NonNull
   public final LoadMoreView loadMoreView;

   public FeedLayoutLoadMoreItemBinding(@NonNull FrameLayout rootView, @NonNull LoadMoreView loadMoreView) {
      this.rootView = rootView;
      this.loadMoreView = loadMoreView;
   }

   @NonNull
   public static FeedLayoutLoadMoreItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
      // parent may be null. The inflater uses it only for layout params, and attaching the
      // returned root is up to the caller.
      View view = inflater.inflate(com.soltarex.feed.R.layout.feed_layout_load_more_item, parent, false);
      // Kept in a local so that the lookup and the error message use the same id.
      int loadMoreViewId = com.soltarex.feed.R.id.load_more_view;
      LoadMoreView loadMoreView = (LoadMoreView)ViewBindings.findChildViewById(view, loadMoreViewId);
      if (loadMoreView == null) {
         throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(loadMoreViewId));
      } else {
         return new FeedLayoutLoadMoreItemBinding((FrameLayout)view, loadMoreView);
      }
   }
}
